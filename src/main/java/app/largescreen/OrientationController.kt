package app.largescreen

import android.app.Activity
import android.content.pm.ActivityInfo
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import largescreen.FoldState

/**
 * Keeps an activity's orientation free while the device is not folded: the orientation asked
 * for then waits in [cachedOrientation] and FULL_SENSOR is used, until the device is folded again.
 */
class OrientationController(
    private val tracker: FoldStateTracker,
    private val activity: Activity,
    private val scope: CoroutineScope,
) {
    val foldState: FoldState
        get() = tracker.foldState.value

    var cachedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * Calls applyOrientation with the orientation to use each time the fold state changes.
     */
    fun startObserving(applyOrientation: (Int) -> Unit) {
        tracker.observe(scope)
        scope.launch {
            // The current state is the one the activity already has; only changes re-orient it.
            tracker.foldState.drop(1).collect { state ->
                if (state == FoldState.FOLDED) {
                    applyOrientation(cachedOrientation)
                } else {
                    cachedOrientation = activity.requestedOrientation
                    applyOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                }
            }
        }
    }

    fun logOrientationState(event: String) {
        FelisErrorReporting.reportBreadcrumb(
            TAG,
            "$event: foldState=$foldState requested=${orientationName(activity.requestedOrientation)} " +
                "cached=${orientationName(cachedOrientation)}",
        )
    }

    companion object {
        private const val TAG = "OrientationController"

        fun orientationName(orientation: Int): String =
            when (orientation) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED -> "UNSPECIFIED"
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> "PORTRAIT"
                ActivityInfo.SCREEN_ORIENTATION_USER -> "USER"
                ActivityInfo.SCREEN_ORIENTATION_BEHIND -> "BEHIND"
                ActivityInfo.SCREEN_ORIENTATION_SENSOR -> "SENSOR"
                ActivityInfo.SCREEN_ORIENTATION_NOSENSOR -> "NOSENSOR"
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> "SENSOR_LANDSCAPE"
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> "SENSOR_PORTRAIT"
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> "REVERSE_LANDSCAPE"
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> "REVERSE_PORTRAIT"
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR -> "FULL_SENSOR"
                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> "USER_LANDSCAPE"
                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT -> "USER_PORTRAIT"
                ActivityInfo.SCREEN_ORIENTATION_FULL_USER -> "FULL_USER"
                ActivityInfo.SCREEN_ORIENTATION_LOCKED -> "LOCKED"
                else -> orientation.toString()
            }
    }
}
