/*
 * Suspends for 1500 ms, then notifies the stored owner through DelayedOwner.onDelayElapsed;
 * cancellation during the delay skips the notice.
 */
package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits 1.5 seconds, then notifies the owner.
 */
internal class DelayedAction(private val owner: DelayedOwner) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500L)
        DelayedOwner.onDelayElapsed(owner)
    }
}
