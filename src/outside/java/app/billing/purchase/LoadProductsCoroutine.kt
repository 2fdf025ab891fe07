/*
 * Remembers the requested ids and loads the products in the loader's own coroutine context. On
 * success it clears the load job, flags the products stale, queues a DispatchTask on the notifier,
 * drops the processor's timeout task and starts restoring purchases. A failure only clears the
 * load job.
 */
package app.billing.purchase

import app.dispatch3.DispatchTask
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun BillingManager.loadProducts(productIds: List<String>) {
    runCatching {
        // This is set before loading, so it keeps these ids even when loading fails.
        lastProducts = productIds
        val loader = component.productLoader()
        withContext(loader.coroutineContext) {
            loader.loadProducts(productIds)
        }
    }.onSuccess { products ->
        productLoadJob = null
        productsStale = true
        purchaseNotifier.enqueue(DispatchTask(1, purchaseNotifier, products))
        val processor = purchaseProcessor
        processor.timeoutTask?.cancel()
        processor.timeoutTask = null
        // Start restoring pending purchases at most once, and only after the product list arrives.
        synchronized(processor) {
            if (processor.started) return@onSuccess
            processor.started = true
        }
        processor.scope.launch { processor.restorePurchases() }
    }.onFailure {
        productLoadJob = null
    }
}
