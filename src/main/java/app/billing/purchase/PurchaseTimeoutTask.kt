package app.billing.purchase

import app.billing.PurchaseFailReason

/**
 * Reports a timeout failure if the given product is still the one being purchased.
 */
class PurchaseTimeoutTask(
    private val service : BillingManager,
    private val purchaseNotifier: PurchaseNotifier,
    private val productId: String,

    ) : Runnable {
    override fun run() {
        // If another product, or none, is active now, this timeout is stale and reports nothing.
        if (purchaseNotifier.activeProductId != productId) {
            return
        }
        service.handlePurchaseFailure(
            PurchaseFailReason.ErrorResult(
                Exception("timeout while waiting for result")
            )
        )
    }
}
