/*
 * Waits for the ad unit's timer duration, then closes the overlay with the TIMER reason if the
 * scope is still active.
 */
package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class TimerCoroutine(private val owner: AdOverlayListener) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coScope: CoroutineScope) {
        var delayMs: Long = 0
        val periodicTask = owner.adUnit.timerSettings
        if (periodicTask != null) {
            // Converts seconds to milliseconds, so 5 gives 5000; without timerSettings the delay
            // stays 0.
            delayMs = periodicTask.durationSeconds() * 1000
        }
        delay(delayMs)

        // Cancellation during delay throws out of invoke; this check also skips closing if the
        // scope is no longer active when delay returns.
        if (coScope.isActive) {
            owner.closeHandler.close(CloseReason.TIMER, true)
        }
    }
}
