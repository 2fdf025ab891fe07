/*
 * Opens URLs on a web route, sets the session scene to VideoGallery while the page is shown, and
 * restores the earlier scene when the matching result arrives. openWebView registers this object
 * as a result listener, records the visit and saves the scene. onActivityResult then flushes the
 * tracker, restores the scene and unregisters.
 */
package app.session2

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.navigation.NavigationManager
import app.preferences.EditableTracker
import app.preferences.Tracker
import app.preferences.TrackerSource
import app.routing.RouteDestination
import app.routing.WebViewActions
import app.scene.SessionHolder
import app.util3.AppUtils
import com.ixtenix.felis.core.session.Session.Scene

class WebViewController(
    private val activity: FragmentActivity,
    private val tracker: Tracker,
    private val sessionManager: SessionHolder
) : AttachedView, WebViewActions {

    // Scene to restore once the web view returns
    private var scene: Scene? = null

    override fun openWebView(url: String, label: String?, onExit: (Unit) -> Unit) {
        (AppUtils.findNavController(activity) as NavigationManager).let { nav ->
            nav.addResultListener(activity, this)
            nav.navigateTo(RouteDestination.Web(url), WEBVIEW_REQUEST_CODE)
            tracker.record(label, TrackerSource.WebView, url)
            // Must be saved before setScene overwrites it; a result with this request code
            // arriving before any openWebView makes requireNotNull throw.
            scene = sessionManager.state.currentScene
            sessionManager.setScene(Scene.VideoGallery)
        }
    }

    override fun handleUrl(url: String): Boolean =
        openRoute(RouteDestination.Web(url), activity)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        // Results for other request codes return false and leave the scene untouched.
        if (requestCode != WEBVIEW_REQUEST_CODE) return false
        (tracker as EditableTracker).flush()
        sessionManager.setScene(requireNotNull(scene))
        (AppUtils.findNavController(activity) as NavigationManager).removeResultListener(this)
        return true
    }

    companion object {
        private const val WEBVIEW_REQUEST_CODE = 1515
    }
}
