/*
 * Polls the playback position until the scope is cancelled and fires each tracked event once, when
 * its progress fraction or time position is reached. Each pass reads the position and skips events
 * already in the owner's firedEvents. It records each newly reached event before running its
 * action, then waits pollIntervalMs before the next pass.
 */
package app.ads

import app.bridge.CallbackHolder
import app.media.MediaPlayer2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ProgressTracker(
    private val owner: PlaybackEventTracker
) {
    suspend fun trackProgress(
        scope: CoroutineScope
    ) {
        while (scope.isActive) {
            val player = ((owner.playerHolder as CallbackHolder).target as VideoAdController)
                .playback.media.state.getPlayer()
            // With no player the position stays 0, so only triggers at 0 or below can fire.
            var currentPosition: Long = 0L
            if (player != null) {
                currentPosition = (player as MediaPlayer2).currentPosition().coerceAtLeast(0L)
            }
            // Fraction of the media played so far.
            val progress: Double = currentPosition.toDouble() /
                ((owner.playerHolder as CallbackHolder).target as VideoAdController)
                    .playback.durationMs().coerceAtLeast(1L)
            // With 15000 ms played of a 30000 ms duration, progress is 0.5, so a ProgressTrigger
            // at 0.5 fires. A duration of zero or less counts as 1 ms, which avoids dividing by
            // zero.
            val unrunEvents = owner.events.filterNot {
                owner.firedEvents.contains(it)
            }
            unrunEvents.forEach { event ->
                val reached = when (val trigger = event.trigger) {
                    is ProgressTrigger -> progress >= trigger.fraction
                    is TimeTrigger -> currentPosition >= trigger.positionMs
                }
                if (reached) {
                    // The event is marked as fired before its action runs, so it is never run
                    // again even if the action throws.
                    owner.firedEvents.add(event)
                    event.action()
                }
            }
            delay(owner.pollIntervalMs)
        }
    }
}
