package screen

import android.app.Activity
import android.os.Build
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the "screen" section of error reports in step with the observed activity's screen: its
 * size, density, orientation and multi-window mode.
 */
class ScreenMetadataTracker(
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher,
) {
    // Weak, so a tracker that outlives the activity does not keep it alive.
    private var activity: WeakReference<Activity>? = null

    suspend fun observe(activity: Activity) {
        this.activity = WeakReference(activity)
        updateMetadata()
    }

    /**
     * Does nothing before observe has named an activity, or once that activity is gone.
     */
    suspend fun updateMetadata() {
        val activity = activity?.get() ?: return
        val metrics = activity.resources.displayMetrics
        val metadata = mapOf<String, Any>(
            "widthPx" to metrics.widthPixels,
            "heightPx" to metrics.heightPixels,
            "density" to metrics.density,
            "orientation" to activity.resources.configuration.orientation,
            "multiWindow" to (Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode),
        )
        FelisErrorReporting.addMetadata("screen", metadata)
    }
}
