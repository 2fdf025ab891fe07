package obstructions

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.RoundedCorner
import android.view.WindowInsets
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Reads the obstructions from the window insets each time they are applied.
 */
class DisplayObstructionsImpl(val activity: Activity) : DisplayObstructions {

    private val info = MutableStateFlow(DisplayObstructionsInfo(emptyList(), Rect(), CornerOffsets(0, 0, 0, 0)))

    val displayObstructionsFlow: StateFlow<DisplayObstructionsInfo> = info

    override fun attach() {
        val decorView = activity.window.decorView
        decorView.setOnApplyWindowInsetsListener { view, insets ->
            info.value = readInsets(insets)
            view.onApplyWindowInsets(insets)
        }
        decorView.requestApplyInsets()
    }

    private fun readInsets(insets: WindowInsets): DisplayObstructionsInfo {
        // Cutouts are reported from API 28, rounded corners from API 31.
        val cutout = if (Build.VERSION.SDK_INT >= 28) insets.displayCutout else null
        val obstructions = cutout?.boundingRects.orEmpty().map { Obstruction(it.left, it.top, it.right, it.bottom, true) }
        val safeArea = if (cutout != null) {
            Rect(cutout.safeInsetLeft, cutout.safeInsetTop, cutout.safeInsetRight, cutout.safeInsetBottom)
        } else {
            Rect()
        }
        val corners = if (Build.VERSION.SDK_INT >= 31) {
            CornerOffsets(
                insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT)?.radius ?: 0,
                insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT)?.radius ?: 0,
                insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT)?.radius ?: 0,
                insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT)?.radius ?: 0,
            )
        } else {
            CornerOffsets(0, 0, 0, 0)
        }
        return DisplayObstructionsInfo(obstructions, safeArea, corners)
    }
}
