/*
 * Bridges callbacks to a waiting coroutine: a service call resumes it with the response body or an
 * HTTP status error, and a collected BidMachine token resumes it with a one-entry map keyed
 * "BidMachine".
 */
package app.ads.callback

import io.bidmachine.BidTokenCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes [continuation] with a service response body, or with the collected BidMachine bid
 * token keyed by network name.
 */
class BidTokenContinuation(
    @JvmField val continuation: CancellableContinuation<Any?>
) : AdShowListener, BidTokenCallback {

    override fun onFailure(call: ServiceCall, e: Throwable) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: ServiceCall, response: ServiceResponse) {
        // Only a successful raw response yields the body; any other status becomes an
        // HttpStatusException carrying the whole response.
        if (response.raw.isSuccessful) continuation.resume(response.body)
        else continuation.resumeWithException(
            HttpStatusException(response)
        )
    }

    override fun onCollected(it: String) {
        val tokens = net.pubnative.lite.sdk.a_2.o("bid_token", it)
        continuation.resume(mapOf("BidMachine" to tokens))
    }
}
