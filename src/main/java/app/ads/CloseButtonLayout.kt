/*
 * Draws a round close button, an oval of fixed colour with a square icon centred inside, and calls
 * onCloseClicked when a touch ends on it.
 */
package app.ads

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import app.display.DensityHelper

/**
 * Inflated from XML, onCloseClicked keeps its empty default, so taps do nothing.
 */
class CloseButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    densityProvider: DensityProvider = DensityHelper(context),
    val onCloseClicked: () -> Unit = {}
) : FrameLayout(context, attrs, defStyleAttr) {

    val closeIcon: ImageView

    companion object {
        const val backgroundColor = -15262682
    }

    init {
        val circularBackground = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(backgroundColor)
        }
        background = circularBackground

        closeIcon = ImageView(context).apply {
            // Both sides get the same converted size, so the icon stays square.
            layoutParams = LayoutParams(
                densityProvider.toPixels(28), 
                densityProvider.toPixels(28)
            ).apply {
                gravity = Gravity.CENTER
            }
            setImageResource(R.drawable.ic_close_orange)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        addView(closeIcon)
    }

    // Returning true claims ACTION_DOWN so later events keep arriving; any ACTION_UP fires the
    // callback, even after the finger slides off the button.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            onCloseClicked()
        }
        return true
    }
}
