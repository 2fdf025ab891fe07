/*
 * Resumes one suspended coroutine from whichever of its callbacks fires: typed service calls, raw
 * HTTP calls, a canceled Google task or a TaurusX token. Typed responses are checked for success
 * and for a non-null body, while raw responses are handed back unchanged. The raw HTTP and
 * task-cancel callbacks check isActive first, so one that arrives after the coroutine was canceled
 * or resumed is dropped.
 */
package app.ads.callback

import com.google.android.gms.tasks.OnCanceledListener
import com.taurusx.tax.api.OnTaurusXTokenListener
import http.RawCall
import http.RawCallback
import http.RawResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import logging.Logger
import logsetup.LogConfig
import tasks.TaskFailureException

/**
 * Resumes [continuation] with the result handed to whichever of the implemented callbacks fires.
 */
class ContinuationCallback(
    @JvmField val continuation: CancellableContinuation<Any?>
) : AdShowListener, RawCallback, OnCanceledListener,
    OnTaurusXTokenListener {

    override fun onResponse(call: ServiceCall, response: ServiceResponse) {
        val rawResponse = response.raw
        if (rawResponse.isSuccessful) {
            val body = response.body
            // A successful response with no body is treated as an error; the message names the
            // service and method taken from the CallInvocation tag on the request, which must be
            // present or the !! throws.
            if (body == null) {
                val request = call.request()
                val invocationClass = CallInvocation::class
                val invocation = invocationClass.java.cast(request.tags.get(invocationClass))!!
                val e = KotlinNullPointerException(
                    "Response from " + invocation.service.name + "." + invocation.method.name +
                            " was null but response body type was declared as non-null"
                )
                continuation.resumeWithException(e)
            } else {
                continuation.resume(body)
            }
        } else {
            continuation.resumeWithException(HttpStatusException(response))
        }
    }

    override fun onFailure(call: ServiceCall, e: Throwable) {
        continuation.resumeWithException(e)
    }

    override fun onCanceled() {
        val logger: Logger = LogConfig.logger
        if (continuation.isActive) {
            continuation.resumeWithException(
                TaskFailureException(Exception("Google task was canceled"))
            )
        }
    }

    override fun onFailure(call: RawCall, e: IOException) {
        if (continuation.isActive) continuation.resumeWithException(e)
    }

    override fun onResponse(call: RawCall, response: RawResponse) {
        val cont = continuation
        // When nobody is waiting any more the response is closed here, since no caller will read
        // and close it.
        if (cont.isActive) cont.resume(response)
        else response.close()
    }

    override fun getToken(token: String?) {
        continuation.resume(token)
    }
}
