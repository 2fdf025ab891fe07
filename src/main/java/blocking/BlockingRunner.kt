package blocking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

object BlockingRunner {
    /**
     * Runs the suspending block and blocks the calling thread until it returns, for engine calls
     * that must answer synchronously.
     */
    @JvmStatic
    fun <T> run(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)
}
