/*
 * Binds a function reference to a BillingManager. When invoked with details, receipt, payload and
 * callback, it packs the first three into VerificationData, with that object's other fields null,
 * and passes it with the callback to the verification repository.
 */
package app.billing.purchase

import app.billing.callback.ContinuationCallback
import app.billing.receipt.PurchaseReceipt
import app.billing.verification.VerificationData
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

/** Purchase-verification trigger: builds the verification data and starts the verification
 *  in the verification repository's scope. */
internal class PurchaseVerifierReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function4<InAppProductDetails, PurchaseReceipt, String?, ContinuationCallback, Unit> {

    override fun invoke(
        details: InAppProductDetails,
        receipt: PurchaseReceipt,
        payload: String?,
        callback: ContinuationCallback,
    ) {
        val manager = this.receiver as BillingManager
        val verificationData = VerificationData(details, receipt, payload, null, null, null, null, null)
        val repository = manager.verificationRepository.get()
        // launch returns at once, so invoke finishes before verification does, and any result has
        // to come back through the callback.
        repository.scope.launch { repository.verify(verificationData, callback) }
    }
}
