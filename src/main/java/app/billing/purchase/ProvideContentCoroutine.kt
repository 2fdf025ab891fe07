package app.billing.purchase

import app.launch.AppEvent
import app.billing.Product
import app.billing.repository.PurchaseNotFoundException
import app.billing.database.PurchaseState

/**
 * Fetches the stored purchase of [product], marks it [PurchaseState.ConfirmedByConsumer] and,
 * if that worked, reports the provided content to analytics. Failures are swallowed.
 */
internal suspend fun BillingManager.provideContent(product: Product) {
    // runCatching catches every Throwable, including CancellationException, so none reaches the
    // caller.
    runCatching {
        // A missing stored purchase ends up as a failure
        val purchase = purchaseRepository.findPurchase(product.id)
            ?: throw PurchaseNotFoundException()

        // Tracking runs only after this update succeeds; a failure here skips the analytics event.
        purchaseRepository.updateState(purchase.id, PurchaseState.ConfirmedByConsumer)
        purchase
    }.onSuccess { purchase ->
        analytics.track(
            AppEvent(
                category = "iap",
                action = "provide-content",
                label = product.id,
                non_interaction = true,
                dimension_2 = purchase.transactionId,
            )
        )
    }
}
