package app.session

import android.app.Activity
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The game session as the engine reports it: its transitions, and whether an overlay covers the
 * game, so resuming from under the overlay does not count as the game coming back.
 */
object SessionTracker {
    // Nothing in this build shows an overlay over the game, so it stays false.
    private val overlay = MutableStateFlow(false)

    @JvmStatic
    fun overlayState(): StateFlow<Boolean>? = overlay

    /**
     * Error reports show each transition the engine makes, as a breadcrumb.
     */
    @JvmStatic
    fun onGameTransition(activity: Activity, transitionType: Int) {
        FelisErrorReporting.reportBreadcrumb("SessionTracker", "onGameTransition($transitionType)")
    }
}
