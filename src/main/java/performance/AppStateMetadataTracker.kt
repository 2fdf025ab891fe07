package performance

import com.ixtenix.felis.errorreporting.FelisErrorReporting

/**
 * Puts the app's last session state on the error reports, so a report tells whether the app was
 * in the foreground.
 */
class AppStateMetadataTracker {
    var state: SessionTrackerState? = null
        private set

    fun track(state: SessionTrackerState) {
        this.state = state
        FelisErrorReporting.addMetadata("app", "sessionState", state.name)
    }
}
