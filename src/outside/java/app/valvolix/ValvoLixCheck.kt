/*
 * Runs one age-signals check as a suspending function. It gets a manager from the repository,
 * sends a default request with nothing set, and suspends until the returned task reports success,
 * failure or cancellation.
 */
package app.valvolix

import android.content.Context
import app.ads.callback.ContinuationCallback
import app.ads.callback.UnityTokenContinuation
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ValvoLixCheck(
    private val repository: ValvoLixRepository,
    private val context: Context
) : suspend (CoroutineScope) -> AgeSignalsResult {

    override suspend fun invoke(scope: CoroutineScope): AgeSignalsResult {
        // This call may itself suspend, because the repository can wait before returning a manager
        // built from stored values.
        val manager = repository.createManager(context)
        return suspendCancellableCoroutine { continuation ->
            manager
                .checkValvoLix(
                    AgeSignalsRequest
                        .builder()
                        .build()
                )
                .addOnSuccessListener { continuation.resume(it) }
                .addOnFailureListener(UnityTokenContinuation(continuation))
                .addOnCanceledListener(ContinuationCallback(continuation))
        }
    }
}
