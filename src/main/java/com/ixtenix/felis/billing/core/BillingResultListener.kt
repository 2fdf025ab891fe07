package com.ixtenix.felis.billing.core

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Gets the answer of one asynchronous billing call. */
interface BillingResultListener {
    fun onSuccess(result: Any?)

    fun onFailure(error: Throwable)
}

/** Runs [call] and suspends until it answers its listener. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> awaitBillingResult(call: (BillingResultListener) -> Unit): T =
    suspendCancellableCoroutine { cont ->
        call(object : BillingResultListener {
            override fun onSuccess(result: Any?) {
                if (cont.isActive) cont.resume(result as T)
            }

            override fun onFailure(error: Throwable) {
                if (cont.isActive) cont.resumeWithException(error)
            }
        })
    }
