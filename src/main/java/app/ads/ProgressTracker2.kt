package app.ads

import content.ContentType
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * Holds the timing state of progress tracking and the jobs started for it.
 */
internal class ProgressTracker2(
    val durationMs: Long,
    val callback: () -> Unit,
) {
    var timer: TrackingTimer? = null
    private val job = SupervisorJob()

    /**
     * Position begins at the full duration rather than zero.
     */
    var positionMs: Long = durationMs
    var startTimeMs: Long = 0L
    var lastEventMs: Long = 0L
    var elapsedMs: Long = 0L
    var state: TimerState = TimerState.NOT_STARTED
    private val contentType = ContentType.TEXT

    fun cancelTimer() {
        this.timer = null
        // Only the children are cancelled, so the SupervisorJob itself stays active and can run
        // new jobs.
        this.job.cancelChildren()
    }

    companion object
}
