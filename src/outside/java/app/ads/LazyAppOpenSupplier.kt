/*
 * Loops until its coroutine is cancelled, waking every delayMillis to check for a pending timeout
 * task; when one exists, it sends the elapsed playback seconds to the tracker and updates progress
 * against the total duration.
 */
package app.ads

import kotlinx.coroutines.delay
import org.json.JSONObject

// Periodically reports the elapsed playback time of the pending ad.
suspend fun LazyAppOpenSupplier(delayMillis: Long, adSessionHolder: AdSessionHolder) {

    while (true) {
        // The wait comes before each check, so the first report arrives after one full interval.
        delay(delayMillis)
        adSessionHolder.pendingTimeoutTask()?.run {
            val playbackTime = adSessionHolder.playbackTimer().elapsedMillis()
            // Converts milliseconds to float seconds, so 2500 ms becomes 2.5.
            val seconds = playbackTime / 1000f
            val totalDuration = durationMillis / 1000f
            eventTracker?.let { tracker ->
                val webView = adView?.webView
                val payload = JSONObject()
                payload.put("seconds", seconds)
                tracker.sendEvent("playbackTime", payload.toString(), webView, location, adTypeName)
            }
            // Progress is updated even when there is no tracker.
            updatePlaybackProgress(totalDuration, seconds)
        }
    }
}
