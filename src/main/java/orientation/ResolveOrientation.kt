package orientation

import android.app.Activity
import android.graphics.Point
import ui.orientation.Orientation

fun Activity.resolveOrientation(): Orientation {
    @Suppress("DEPRECATION")
    val display = windowManager.defaultDisplay
    val screenSize = Point()
    @Suppress("DEPRECATION")
    display.getRealSize(screenSize)
    val rotation = display.rotation
    val width = screenSize.x
    val height = screenSize.y
    // Decides whether the device's natural orientation is portrait: taller than wide at
    // rotation 0 or 180, or wider than tall at 90 or 270. The rotation-to-orientation
    // table is shifted accordingly for natural-landscape devices.
    return if (width < height && (rotation == 0 || rotation == 2) || width > height && (rotation == 1 || rotation == 3)) {
        when (rotation) {
            0 -> Orientation.PORTRAIT

            1 -> Orientation.REVERSE_LANDSCAPE

            2 -> Orientation.REVERSE_PORTRAIT

            3 -> Orientation.LANDSCAPE

            else -> throw IllegalStateException("Invalid rotation")
        }
    } else {
        when (rotation) {
            0 -> Orientation.REVERSE_LANDSCAPE

            1 -> Orientation.REVERSE_PORTRAIT

            2 -> Orientation.LANDSCAPE

            3 -> Orientation.PORTRAIT

            else -> throw IllegalStateException("Invalid rotation")
        }
    }
}
