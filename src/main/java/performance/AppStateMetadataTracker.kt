package performance

import state.report.AppStateReporter

/**
 * Puts the app's last session state on the error reports, so a report tells whether the app was
 * in the foreground.
 */
class AppStateMetadataTracker(private val reporter: AppStateReporter) {
    var state: SessionTrackerState? = null
        private set

    fun track(state: SessionTrackerState) {
        this.state = state
        reporter.report(state)
    }
}
