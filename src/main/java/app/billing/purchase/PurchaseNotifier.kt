package app.billing.purchase

import app.billing.FailedPurchase
import app.billing.Product
import app.billing.ProductListCallback
import app.billing.PurchaseEvent
import app.billing.PurchaseFailReason
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.InAppPurchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Queue of tasks that are run one at a time, and only while no product is active.
 *  See [notifyOrEnqueue] / [enqueue]. */
class PurchaseNotifier(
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

    val listeners = mutableListOf<PurchaseListener>()

    val productCallbacks = mutableListOf<ProductListCallback>()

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

    /** The purchase of the active product failed: its listeners hear it and the hold is released. */
    fun notifyFailure(reason: PurchaseFailReason) {
        val productId = synchronized(lock) { activeProductId }
        notifyListeners(FailedPurchase(productId, reason))
        releaseAndDrain(productId)
    }

    fun release(productId: String) = releaseAndDrain(productId)

    fun notifyProductsLoaded(products: List<Product>) {
        val callbacks = synchronized(productCallbacks) { ArrayList(productCallbacks) }
        callbacks.forEach { it.onProductsLoaded(products) }
    }

    fun notifyPurchasePending(product: Product, purchase: InAppPurchase) = notify("pending", product.id, purchase)

    fun notifyPurchaseCompleted(details: InAppProductDetails, purchase: Purchase, data: InAppPurchase) =
        notify("completed", details.productId, data)

    fun notifyPurchaseVerified(product: Product, purchase: InAppPurchase) = notify("verified", product.id, purchase)

    fun notifyPurchaseConfirmed(product: Product, purchase: InAppPurchase) = notify("confirmed", product.id, purchase)

    fun notifyPurchaseExpired(product: Product, purchase: InAppPurchase) = notify("expired", product.id, purchase)

    fun notifyConfirmationFailed(product: Product, purchase: InAppPurchase, retry: Boolean) =
        notify("confirmationFailed", product.id, purchase, retry)

    fun notifyVerificationFailed(details: InAppProductDetails, purchase: InAppPurchase, retry: Boolean) =
        notify("verificationFailed", details.productId, purchase, retry)

    private fun notify(event: String, productId: String, purchase: InAppPurchase, retry: Boolean = false) {
        notifyOrEnqueue(productId) { notifyListeners(PurchaseEvent(event, productId, purchase, retry)) }
    }

    // Listeners are copied under their lock, so one may add or remove listeners in its callback.
    private fun notifyListeners(receipt: billing.Purchase) {
        val snapshot = synchronized(listeners) { ArrayList(listeners) }
        snapshot.forEach { it.onPurchaseUpdated(receipt) }
    }
}
