/*
 * A suspend function object that, when invoked with any coroutine scope, reports a completion
 * media event for events through tracker.
 */
package app.ads.media

import com.iab.omid.library.outfit7.adsession.media.MediaEvents
import kotlinx.coroutines.CoroutineScope

class CompleteMediaEventContinuation(
    val tracker: OmSessionManager,
    val events: MediaEvents,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        tracker.completeMediaAdEvent(events)
    }
}
