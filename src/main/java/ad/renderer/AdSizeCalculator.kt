/*
 * Computes an ad's width and height as whole numbers for a placement. Interstitials use the app's
 * display size in pixels divided by the system density. Other placements divide the fixed values
 * 320 and 50 by that density.
 */
package ad.renderer

import android.content.Context
import android.content.res.Resources

class AdSizeCalculator(private val context: Context, private val placement: AdPlacement) {
    fun getWidth(): Int {
        // Example: a 1080-pixel-wide display at density 2.625 gives 411.
        return if (placement == AdPlacement.INTERSTITIAL) {
            (context.resources.displayMetrics.widthPixels / Resources.getSystem().displayMetrics.density).toInt()
        } else {
            // Truncated to an integer before the float round trip, so density 2.0 gives 160 and
            // density 3.0 gives 106.
            val mraidWebViewWidth =
                (320.0f / Resources.getSystem().displayMetrics.density).toInt().toFloat()
            mraidWebViewWidth.toInt()
        }
    }

    fun getHeight(): Int {
        return if (placement == AdPlacement.INTERSTITIAL) {
            (context.resources.displayMetrics.heightPixels / Resources.getSystem().displayMetrics.density).toInt()
        } else {
            // Same conversion as the width, so density 2.0 gives 25.
            val mraidWebViewHeight =
                (50.0f / Resources.getSystem().displayMetrics.density).toInt().toFloat()
            mraidWebViewHeight.toInt()
        }
    }
}
