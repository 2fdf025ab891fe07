package app.ads

import android.os.Handler
import android.os.Looper
import app.view.DeferredTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A class whose instances need to run stuff, one at a time
 */
class DebouncingRunner(
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val delayMillis: Long = 200L,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob()),
) : Debouncer {
    var listener: DeferredTask? = null
    private var job: Job? = null

    /**
     * Cancels the pending run and schedules a new one after [delayMillis]
     */
    fun debounce() {
        // Cancelling restarts the wait. With the 200 ms default, calls every 100 ms keep
        // postponing the listener until they stop.
        job?.cancel()
        job = scope.launch(CoroutineExceptionHandler { _, _ -> }) {
            delay(delayMillis)
            // listener is read when the post runs, and once it is posted, cancel can no longer
            // stop it.
            handler.post { listener?.run() }
        }
    }

    private companion object
}
