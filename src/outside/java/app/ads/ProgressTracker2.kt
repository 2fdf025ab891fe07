package app.ads

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * Holds the timing state of progress tracking and the jobs started for it.
 */
internal class ProgressTracker2(
    private val durationMs: Long,
    private val callback: () -> Unit,
) {
    private var timer: TrackingTimer? = null
    private val job = SupervisorJob()

    /**
     * Position begins at the full duration rather than zero.
     */
    private var positionMs: Long = durationMs
    private var startMs: Long = 0L
    private var lastEventMs: Long = 0L
    var elapsedMs: Long = 0L
    private var state: ProgressState = ProgressState.NOT_STARTED
    private val contentType = ContentType.TEXT

    fun cancelTimer() {
        this.timer = null
        // Only the children are cancelled, so the SupervisorJob itself stays active and can run
        // new jobs.
        this.job.cancelChildren()
    }

    companion object
}
