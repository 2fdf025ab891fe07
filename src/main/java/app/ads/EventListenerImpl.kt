package app.ads

import com.iab.omid.library.outfit7.adsession.media.MediaEvents
import kotlinx.coroutines.launch

/** Reports the playback tracking events to the ad's open measurement media events. */
class EventListenerImpl(private val omManager: OmManager, private val mediaEvents: MediaEvents) : EventListener {

    override fun onEvent(event: TrackingEvent) {
        omManager.scope.launch {
            try {
                when (event) {
                    is MidpointPosition -> omManager.midMediaAdEvent(mediaEvents)
                    is ThirdQuartileEvent -> omManager.thirdMediaAdEvent(mediaEvents)
                    is CompleteEvent -> omManager.completeMediaAdEvent(mediaEvents)
                    is ResumeEvent -> omManager.resumeMediaAdEvent(mediaEvents)
                    else -> Unit
                }
            } catch (e: Exception) {
                Logger.error("Viewability event ${event.eventName} failed.", e)
            }
        }
    }
}
