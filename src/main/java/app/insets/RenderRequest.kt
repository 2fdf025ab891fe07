package app.insets

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.fullscreen.SystemUiVisibilityListener

/**
 * The activity and the content view its system bars are set up for.
 */
class RenderRequest(val activity: FragmentActivity) {
    private var view: View? = null

    val contentView: View
        get() = view!!

    /**
     * Bars that the system shows again are hidden again through SystemUiVisibilityListener.
     */
    fun setContentView(view: View) {
        this.view = view
        @Suppress("DEPRECATION")
        view.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))
    }
}
