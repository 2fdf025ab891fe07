package state.report

import app.environment.AppEnvironment
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import intern.Interned
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import performance.SessionTrackerState

/**
 * Puts the app's state on the error reports: each session state change leaves an "AppStateMetadata"
 * breadcrumb and the last state, and the build type is read off the caller's thread.
 */
class AppStateReporter(private val environmentInfo: AppEnvironment, private val scope: CoroutineScope) {
    fun report(state: SessionTrackerState) {
        FelisErrorReporting.reportBreadcrumb((AppStateLogging.logger as Interned).name, state.name)
        FelisErrorReporting.addMetadata("app", "sessionState", state.name)
        scope.launch {
            val buildType = when (AppBuildTypeMapping.`$EnumSwitchMapping$0`[environmentInfo.buildType.ordinal]) {
                1 -> "debug"
                2 -> "prod"
                3 -> "release"
                else -> "unknown"
            }
            FelisErrorReporting.addMetadata("app", "buildType", buildType)
        }
    }
}
