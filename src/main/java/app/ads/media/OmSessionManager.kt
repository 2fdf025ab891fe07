/*
 * Wraps Open Measurement SDK calls so a caller can activate the SDK, start and finish an ad
 * session, register the ad view, and report ad and media events. Every suspend method switches to
 * the main dispatcher before it calls the SDK, so callers may use them from any coroutine context.
 * Most methods take the session or event object as an argument, but finishAdSession reads the
 * adSession field, so that field must be set before finishing does anything. initAdEvents differs
 * from the rest: it runs on the caller's thread and turns creation errors into null.
 */
package app.ads.media

import android.content.Context
import android.view.View
import app.ads.om.OmSettings
import com.iab.omid.library.outfit7.Omid
import com.iab.omid.library.outfit7.adsession.AdEvents
import com.iab.omid.library.outfit7.adsession.AdSession
import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.outfit7.adsession.Partner
import com.iab.omid.library.outfit7.adsession.media.InteractionType
import com.iab.omid.library.outfit7.adsession.media.MediaEvents
import com.iab.omid.library.outfit7.adsession.media.Position
import com.iab.omid.library.outfit7.adsession.media.VastProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import util.lazyUnsafe

class OmSessionManager(val omSettings: OmSettings) {
    /**
     * Public mutable state that callers set; within this class only adSession is read, and only by
     * finishAdSession.
     */
    var adSessionId: String? = null
    var adSession: AdSession? = null
    var adEvents: AdEvents? = null
    var mediaEvents: MediaEvents? = null

    /**
     * Built once, on first access, from the settings' partner name and version.
     */
    private val partner: Partner by lazyUnsafe {
        Partner.createPartner(omSettings.partnerName, omSettings.partnerVersion)
    }
    /**
     * Main-thread scope with a SupervisorJob, so one failing child coroutine does not cancel the
     * others launched in it.
     */
    val scope: CoroutineScope by lazyUnsafe {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * Returns null instead of throwing when the SDK rejects the session with
     * IllegalArgumentException or IllegalStateException, and does not switch to the main
     * dispatcher.
     */
    fun initAdEvents(adSession: AdSession?): AdEvents? {
        var adEvents: AdEvents? = null
        try {
            adEvents = AdEvents.createAdEvents(adSession)
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalStateException) {
        }
        return adEvents
    }

    /**
     * Activation happens on the main thread, and the sessions and events used by the other methods
     * depend on it having run first.
     */
    suspend fun activate(context: Context) {
        withContext(Dispatchers.Main) {
            Omid.activate(context)
        }
    }

    /**
     * Unlike initAdEvents, creation errors are not caught here and propagate to the calling
     * coroutine.
     */
    suspend fun initMediaAdEvents(adSession: AdSession?): MediaEvents {
        return withContext(Dispatchers.Main) {
            MediaEvents.createMediaEvents(adSession)
        }
    }

    /**
     * The quartile methods forward straight to the SDK, and nothing here enforces playback order,
     * so the caller must send first, mid and third in sequence.
     */
    suspend fun firstMediaAdEvent(mediaEvents: MediaEvents) {
        withContext(Dispatchers.Main) {
            mediaEvents.firstQuartile()
        }
    }

    suspend fun midMediaAdEvent(mediaEvents: MediaEvents) {
        withContext(Dispatchers.Main) {
            mediaEvents.midpoint()
        }
    }

    suspend fun thirdMediaAdEvent(mediaEvents: MediaEvents) {
        withContext(Dispatchers.Main) {
            mediaEvents.thirdQuartile()
        }
    }

    /**
     * Starts measurement only; the ad view is registered separately through updateMainAdView.
     */
    suspend fun startAdSession(adSession: AdSession) {
        withContext(Dispatchers.Main) {
            adSession.start()
        }
    }

    suspend fun completeMediaAdEvent(mediaEvents: MediaEvents) {
        withContext(Dispatchers.Main) {
            mediaEvents.complete()
        }
    }

    suspend fun resumeMediaAdEvent(mediaEvents: MediaEvents) {
        withContext(Dispatchers.Main) {
            mediaEvents.resume()
        }
    }

    /**
     * Does nothing while the adSession field is null, whatever session the other methods were
     * given.
     */
    suspend fun finishAdSession() {
        withContext(Dispatchers.Main) {
            adSession?.finish()
        }
    }

    /**
     * With a null session nothing is registered, and every obstruction call is skipped even though
     * the map is still iterated. A map of two views gives two addFriendlyObstruction calls, each
     * with no detail reason.
     */
    suspend fun updateMainAdView(adSession: AdSession?, adInView: View, friendlyObstructions: Map<View, FriendlyObstructionPurpose>) =
        withContext(Dispatchers.Main) {
            adSession?.registerAdView(adInView)
            friendlyObstructions.forEach { (view, purpose) ->
                adSession?.addFriendlyObstruction(view, purpose, null)
            }
        }

    suspend fun skippedMediaAdEvent(mediaEvents: MediaEvents) {
        withContext(Dispatchers.Main) {
            mediaEvents.skipped()
        }
    }

    suspend fun pauseMediaAdEvent(mediaEvents: MediaEvents) {
        withContext(Dispatchers.Main) {
            mediaEvents.pause()
        }
    }

    /**
     * The float is forwarded as the player volume given to volumeChange.
     */
    suspend fun volumeMediaAdEvent(mediaEvents: MediaEvents, duration: Float) {
        withContext(Dispatchers.Main) {
            mediaEvents.volumeChange(duration)
        }
    }

    /**
     * duration is sent as the media length and startValue as the player volume, in the order that
     * start takes them.
     */
    suspend fun startMediaAdEvent(mediaEvents: MediaEvents, duration: Float, startValue: Float) {
        withContext(Dispatchers.Main) {
            mediaEvents.start(duration, startValue)
        }
    }

    /**
     * Reports only a click; no other interaction type can be sent through this class.
     */
    suspend fun clickMediaAdEvent(mediaEvents: MediaEvents) {
        withContext(Dispatchers.Main) {
            mediaEvents.adUserInteraction(InteractionType.CLICK)
        }
    }

    suspend fun signalAdImpressionEvent(adEvents: AdEvents) {
        withContext(Dispatchers.Main) {
            adEvents.impressionOccurred()
        }
    }

    /**
     * A value such as 5f loads the ad as skippable at that offset, autoplaying, in standalone
     * position, while null sends loaded with no VAST properties.
     */
    suspend fun signalAdLoadEvent(adEvents: AdEvents, duration: Float?) {
        withContext(Dispatchers.Main) {
            // A known skip offset marks the media as skippable.
            if (duration != null) {
                adEvents.loaded(VastProperties.createVastPropertiesForSkippableMedia(duration, true, Position.STANDALONE))
            } else {
                adEvents.loaded()
            }
        }
    }
}
