package app.display

import android.content.Context
import app.ads.DensityProvider
import kotlin.math.roundToInt

/** Converts with the display density of [context]. */
class DensityHelper(private val context: Context) : DensityProvider {
    override fun toPixels(dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
