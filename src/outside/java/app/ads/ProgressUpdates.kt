package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Starts a coroutine, stored as the holder's progressJob, that raises the holder's progress by one
 * every delayMillis until the job is cancelled. At the 500 ms default, two seconds add about 4.
 */
abstract class ProgressUpdates {
    companion object {
        @JvmStatic
        fun startProgressUpdate2(loadingProgress: AdSessionHolder, delayMillis: Long = 500L) {
            Logger.log("startProgressUpdate()")

            // Only one update job runs at a time.
            loadingProgress.progressJob ?:
            run {
                loadingProgress.progressJob = CoroutineScope(loadingProgress.scopeContext).launch {
                    while (true) {
                        delay(delayMillis)
                        loadingProgress.updateProgress(loadingProgress.getProgress2() + 1)
                        // If the job was cancelled during updateProgress, this throws and ends the
                        // loop before the next delay.
                        ensureActive()
                    }
                }
            }
        }
    }
}
