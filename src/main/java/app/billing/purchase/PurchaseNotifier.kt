package app.billing.purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Queue of tasks that are run one at a time, and only while no product is active.
 *  See [notifyOrEnqueue] / [enqueue]. */
internal class PurchaseNotifier(
    val scope: CoroutineScope,
) {
    /** Coroutine mutex serializing queue draining. */
    val mutex = Mutex()

    /** Guards [activeProductId]. */
    val lock = Any()

    /** Queue of pending tasks. */
    val queue = Channel<Runnable>(Channel.UNLIMITED)

    /** Product whose tasks currently hold the queue back. */
    var activeProductId: String? = null

    val pendingTasks = mutableListOf<Any?>()

    val completedTasks = mutableListOf<Any?>()

    /** Under the mutex, runs every queued task unless a product is active when the drain starts. */
    private suspend fun checkQueue() {
        mutex.withLock {
            // The hold is read once per drain, so a product becoming active mid-drain does not
            // stop this loop.
            if (synchronized(lock) { activeProductId } != null) return
            while (true) {
                // tryReceive never suspends, so the loop ends once the channel is empty instead of
                // waiting while holding the mutex.
                val next = queue.tryReceive().getOrNull() ?: break
                next.run()
            }
        }
    }

    /** Appends the runnable to the queue, then kicks the drain. */
    fun enqueue(runnable: Runnable) {
        scope.launch {
            queue.send(runnable)
            checkQueue()
        }
    }

    /** Releases the current product's hold and drains again. */
    fun releaseAndDrain(productId: String?) {
        synchronized(lock) {
            // A null id clears any hold; a different id leaves the other product's hold in place.
            if (productId == null || activeProductId == productId) activeProductId = null
        }
        scope.launch { checkQueue() }
    }

    /** Runs the task right away if it belongs to the active product, else enqueues it. */
    fun notifyOrEnqueue(productId: String?, task: Runnable) {
        val running = synchronized(lock) { activeProductId }
        // A null productId matches when nothing is active, so the task runs at once without being
        // queued.
        if (productId == running) scope.launch { task.run() } else enqueue(task)
    }
}
