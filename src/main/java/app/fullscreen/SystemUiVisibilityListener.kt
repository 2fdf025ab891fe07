/*
 * Reapplies the system bar setup to the holder's activity and content view on every system UI
 * visibility change. Bars the system shows are hidden again, and the visibility value itself is
 * ignored.
 */
package app.fullscreen

import android.view.View
import app.insets.RenderRequest

class SystemUiVisibilityListener(
    private val holder: RenderRequest,
) : View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
        val (activity, view) = holder.activity to holder.contentView
        // with brings the helper's extension functions into scope.
        with(SystemBarsHelper) {
            activity.setupActivityInsets(view)
        }
    }
}
