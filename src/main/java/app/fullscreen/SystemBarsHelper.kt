/*
 * Sets a window to draw edge to edge with the system bars hidden, unless a string resource marks
 * the build as "googleplayauto". In that case the window keeps fitting system windows. The
 * activity form and the plain function both delegate to the Window extension.
 */
package app.fullscreen

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

object SystemBarsHelper {

    fun Window.setupWindowInsets(contentView: View) {
        // The "googleplayauto" build keeps the system bars visible.
        if (context.getString(2132017377) == "googleplayauto") {
            WindowCompat.setDecorFitsSystemWindows(this, true)
        } else {
            WindowCompat.setDecorFitsSystemWindows(this, false)
            // Hidden bars can be revealed by a swipe. They then appear transiently over the
            // content rather than resizing it.
            WindowInsetsControllerCompat(this, contentView).apply {
                hide(
                    WindowInsetsCompat.Type.systemBars()
                )
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    fun FragmentActivity.setupActivityInsets(contentView: View) {
        window.setupWindowInsets(contentView)
    }

    /**
     * This is a non-extension entry point for callers that do not bring SystemBarsHelper into
     * scope.
     */
    fun hideSystemBars(activity: FragmentActivity, contentView: View) {
        activity.setupActivityInsets(contentView)
    }
}
