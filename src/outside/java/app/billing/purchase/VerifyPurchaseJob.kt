package app.billing.purchase

import app.billing.receipt.PurchaseHistory
import app.billing.verification.VerificationCallback
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

/**
 * Verifies a purchase through the processor's purchase verification provider.
 *
 * The job suspends until the asynchronous verification result is reported back through the
 * provider's callback, or resumes with the failure if calling the provider throws.
 */
class VerifyPurchaseJob(
    private val purchase: Purchase,
    private val processor: PurchaseProcessor,
    private val details: InAppProductDetails,
    private val restored: Boolean,
) {

    suspend fun run() {
        suspendCancellableCoroutine<Unit> { cont ->
            val callback = VerificationCallback(cont)
            try {
                // Only a purchase without a token passes its product id to the provider. One with
                // a token passes null.
                val isPref = purchase.token?.let { false } ?: true
                val productIdPref = if (isPref) purchase.productId else null
                val provider = processor.purchaseVerificationProvider
                val receipt = PurchaseHistory.createReceipt(purchase, restored)
                // The callback resumes the coroutine, so run stays suspended until the provider
                // reports through it.
                provider.invoke(details, receipt, productIdPref, callback)
            } catch (t: Throwable) {
                // A throw while building the receipt or calling the provider resumes with that
                // throwable, so run rethrows it.
                cont.resumeWithException(t)
            }
        }
    }
}
