package app.ads

import android.content.Context
import android.graphics.Color
import android.view.View
import app.display.DensityHelper

/** A view outlined by a round-capped stroke; [StrokePaintFactory] makes its paint. */
open class StrokeView(context: Context) : View(context) {
    val densityConverter: DensityProvider = DensityHelper(context)

    companion object {
        fun defaultColor() = Color.WHITE
    }
}
