package app.billing.purchase

import app.billing.StoreProduct as ConfirmableProduct
import app.billing.callback.ContinuationCallback
import app.billing.mapper.mapToInAppPurchase
import com.ixtenix.felis.billing.core.database.Purchase
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

/** Hands the purchase to the consumer's confirmation provider and suspends until the
 *  [ContinuationCallback] resumes; a failure while calling the provider resumes with it. */
internal suspend fun PurchaseProcessor.confirmPurchaseCoroutine(product: ConfirmableProduct, purchase: Purchase) {
    suspendCancellableCoroutine<Unit> { cont ->
        val callback = ContinuationCallback(cont)
        // The provider resumes through the callback; if the call throws instead, the catch resumes
        // with that exception so the caller does not hang.
        try {
            purchaseConfirmationProvider!!.invoke(product, purchase.mapToInAppPurchase(), callback)
        } catch (e: Throwable) {
            cont.resumeWithException(e)
        }
    }
}
