package obstructions

import android.graphics.Rect

class DisplayObstructionsInfo(
    val obstructions: List<Obstruction>,
    /** Insets from each screen edge that keep content clear of the obstructions. */
    val safeArea: Rect,
    val cornerOffsets: CornerOffsets,
)

class Obstruction(val left: Int, val top: Int, val right: Int, val bottom: Int, val isVisible: Boolean)

/** Radius of each rounded screen corner. */
class CornerOffsets(val topLeft: Int, val topRight: Int, val bottomRight: Int, val bottomLeft: Int)
