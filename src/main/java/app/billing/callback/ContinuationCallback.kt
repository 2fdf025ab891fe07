package app.billing.callback

import com.ixtenix.felis.billing.core.BillingResultListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** Resumes [continuation] once the billing call answers. */
class ContinuationCallback(private val continuation: CancellableContinuation<Unit>) : BillingResultListener {
    override fun onSuccess(result: Any?) {
        if (continuation.isActive) continuation.resume(Unit)
    }

    override fun onFailure(error: Throwable) {
        if (continuation.isActive) continuation.resumeWithException(error)
    }
}
