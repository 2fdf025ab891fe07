/*
 * Defers a volume-change report with a fixed volume until the object is invoked.
 */
package app.ads.media

import com.iab.omid.library.outfit7.adsession.media.MediaEvents

class VolumeMediaAdEventContinuation(private val manager: OmSessionManager, private val events: MediaEvents, private val volume: Float) {
    suspend operator fun invoke() {
        manager.volumeMediaAdEvent(events, volume)
    }
}
