/*
 * Builds a fresh anti-aliased, round-capped stroke Paint in StrokeView's default color, with a
 * width of toPixels(2) from the view's densityConverter.
 */
package app.ads

import android.graphics.Paint

internal class StrokePaintFactory(private val factory: StrokeView) : () -> Paint {

	override fun invoke(): Paint {
		val paint = Paint(Paint.ANTI_ALIAS_FLAG)
		paint.style = Paint.Style.STROKE
		paint.strokeWidth = factory.densityConverter.toPixels(2).toFloat()
		paint.color = StrokeView.defaultColor()
		paint.strokeCap = Paint.Cap.ROUND

		return paint
	}
}
