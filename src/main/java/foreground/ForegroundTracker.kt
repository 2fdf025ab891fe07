package foreground

import com.ixtenix.felis.errorreporting.FelisErrorReporting

/**
 * Whether the game activity is between onResume and onPause.
 */
object ForegroundTracker {
    @Volatile
    @JvmStatic
    var isResumed: Boolean = false

    /**
     * The game itself came back to the front, not just an overlay over it closing; error reports
     * show it as a breadcrumb.
     */
    @JvmStatic
    fun onResumed() {
        FelisErrorReporting.reportBreadcrumb("ForegroundTracker", "onResumed")
    }
}
