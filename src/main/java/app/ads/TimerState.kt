package app.ads

/** Where a [ProgressTracker2] countdown stands; its loop runs while STARTED and ends in COMPLETED. */
enum class TimerState { NOT_STARTED, STARTED, COMPLETED }

/** Told the remaining time of a countdown on every tick of its loop. */
fun interface TrackingTimer {
    fun onProgress(positionMs: Long, durationMs: Long)
}
