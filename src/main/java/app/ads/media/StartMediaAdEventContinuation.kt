/*
 * Bundles a manager, media events, skip duration and volume, so invoking it later reports playback
 * start.
 */
package app.ads.media

import com.iab.omid.library.outfit7.adsession.media.MediaEvents

class StartMediaAdEventContinuation (private val manager: OmSessionManager,
                                        private val events: MediaEvents,
                                        private val skipDuration: Float,
                                        private val volume: Float) {
    /**
     * skipDuration is passed as the start duration.
     */
    suspend operator fun invoke() {
        manager.startMediaAdEvent(events, skipDuration, volume)
    }
}
