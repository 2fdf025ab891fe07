package app.ads

import android.os.SystemClock
import kotlinx.coroutines.delay

/**
 * Counts the remaining time down while the timer is started and reports progress.
 *
 * - 16ms update interval
 * - Marks the timer completed and invokes the callback once no time is left
 *
 * @receiver The timer being run
 */
internal suspend fun ProgressTracker2.timerLoop() {
    while (state == TimerState.STARTED) {
        // Calculate position
        val elapsedMs = SystemClock.uptimeMillis() - startTimeMs - lastEventMs
        // Clamped so overshoot ends at zero, e.g. duration 5000 and elapsed 5010 give 0.
        positionMs = (durationMs - elapsedMs).coerceAtLeast(0L)
        timer?.onProgress(positionMs, durationMs)

        if (positionMs == 0L) {
            // Set before the callback; return ends the loop.
            state = TimerState.COMPLETED
            callback?.invoke()
            return
        }

        delay(16L)
    }
}
