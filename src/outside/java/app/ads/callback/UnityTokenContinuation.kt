/*
 * Feeds one suspended coroutine from a service call, a Google Tasks completion or failure, or a
 * Unity Ads token; service responses are passed back whole rather than unwrapped to their body.
 */
package app.ads.callback

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.unity3d.ads.IUnityAdsTokenListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import logging.Logger
import logsetup.LogConfig
import tasks.TaskFailureException

/**
 * Resumes [continuation] with a service response, a Google task result or a Unity Ads token.
 */
class UnityTokenContinuation(
    @JvmField val continuation: CancellableContinuation<Any?>
) : AdShowListener, IUnityAdsTokenListener, OnFailureListener, OnCompleteListener<Any?> {

    override fun onFailure(call: ServiceCall, e: Throwable) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: ServiceCall, response: ServiceResponse) {
        continuation.resume(response)
    }

    override fun onComplete(task: Task<Any?>) {
        // onComplete also fires for failed tasks, and task.result then throws instead of resuming.
        continuation.resume(task.result)
    }

    override fun onFailure(it: Exception) {
        val logger: Logger = LogConfig.logger
        // Only an active continuation is resumed, with the exception wrapped in
        // TaskFailureException, so a failure after cancellation is dropped.
        if (continuation.isActive) continuation.resumeWithException(TaskFailureException(it))
    }

    override fun onUnityAdsTokenReady(token: String?) {
        // The takeIf guard skips a token that arrives after the continuation was already resumed
        // or canceled.
        continuation.takeIf { it.isActive }?.resume(token)
    }
}
