/*
 * Defers reporting the third-quartile media event until the object is invoked as a suspend
 * function.
 */
package app.ads.media

import com.iab.omid.library.outfit7.adsession.media.MediaEvents

class ThirdMediaAdEventContinuation(private val manager: OmSessionManager, private val events: MediaEvents) {
    suspend operator fun invoke() {
        manager.thirdMediaAdEvent(events)
    }
}
