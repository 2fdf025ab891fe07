package com.ixtenix.felis.ui.obstructions.data

/**
 * The obstructions as the engine reads them: orientation, obstruction rects, safe area and
 * corner offsets.
 */
class DisplayObstructionsInfoChangeMessage(
    val orientation: Int,
    val obstructions: List<ObstructionMessage>,
    val safeArea: SafeAreaMessage,
    val cornerOffsets: CornerOffsetsMessage,
)

class ObstructionMessage(val x: Int, val y: Int, val width: Int, val height: Int, val visible: Boolean)

class SafeAreaMessage(val left: Int, val top: Int, val right: Int, val bottom: Int)

class CornerOffsetsMessage(val topLeft: Int, val topRight: Int, val bottomRight: Int, val bottomLeft: Int)
