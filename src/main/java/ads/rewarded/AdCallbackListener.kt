/*
 * Translates Vungle BaseAd lifecycle callbacks into AdEventListener calls. It reads callbackRef on
 * every event, so a collected listener simply drops the event. Events are renamed rather than
 * passed through: a Vungle load becomes onAdClosed, an impression becomes onAdLoaded, an end
 * becomes onAdClicked, and a click becomes onAdImpression. adKind changes only two paths: in
 * onAdEnd every kind but 5 first sends onAdShown, and in onAdImpression only kind 6 also sends
 * onAdOpened.
 */
package ads.rewarded

import app.adapter.AdEventListener
import adlog.VungleErrorMapper
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

/**
 * The Vungle callbacks of the merged listener (its Bigo, ironSource, TaurusX and AdMob callbacks
 * stay in src/outside/java). callbackRef must hold an AdEventListener; once the referent is
 * collected, every callback does nothing.
 */
internal class AdCallbackListener(
    private val adKind: Int,
    val callbackRef: WeakReference<*>
) : BaseAdListener {

    /**
     * All three branches send the same call, so adKind has no effect on how a click is forwarded.
     */
    override fun onAdClicked(baseAd: BaseAd) {
        when (adKind) {
            5 -> (callbackRef.get() as AdEventListener?)?.onAdImpression()
            6 -> (callbackRef.get() as AdEventListener?)?.onAdImpression()
            else -> (callbackRef.get() as AdEventListener?)?.onAdImpression()
        }
    }

    /**
     * onAdShown comes before onAdClicked for every kind except 5. Each call reads callbackRef
     * again, so if the referent is collected between the two calls, the second one is skipped.
     */
    override fun onAdEnd(baseAd: BaseAd) {
        when (adKind) {
            5 -> (callbackRef.get() as AdEventListener?)?.onAdClicked()
            6 -> {
                (callbackRef.get() as AdEventListener?)?.onAdShown()
                (callbackRef.get() as AdEventListener?)?.onAdClicked()
            }
            else -> {
                (callbackRef.get() as AdEventListener?)?.onAdShown()
                (callbackRef.get() as AdEventListener?)?.onAdClicked()
            }
        }
    }

    /**
     * Load failures and play failures use different mappers: mapToAdError here feeds
     * onAdLoadFailed, while mapToLoadError in onAdFailedToPlay feeds onAdError.
     */
    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        when (adKind) {
            5 -> (callbackRef.get() as AdEventListener?)?.onAdLoadFailed(VungleErrorMapper.mapToAdError(adError))
            6 -> (callbackRef.get() as AdEventListener?)?.onAdLoadFailed(VungleErrorMapper.mapToAdError(adError))
            else -> (callbackRef.get() as AdEventListener?)?.onAdLoadFailed(VungleErrorMapper.mapToAdError(adError))
        }
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        when (adKind) {
            5 -> (callbackRef.get() as AdEventListener?)?.onAdError(VungleErrorMapper.mapToLoadError(adError))
            6 -> (callbackRef.get() as AdEventListener?)?.onAdError(VungleErrorMapper.mapToLoadError(adError))
            else -> (callbackRef.get() as AdEventListener?)?.onAdError(VungleErrorMapper.mapToLoadError(adError))
        }
    }

    override fun onAdImpression(baseAd: BaseAd) {
        when (adKind) {
            5 -> (callbackRef.get() as AdEventListener?)?.onAdLoaded()
            6 -> {
                // The listener is read once, so onAdLoaded and onAdOpened reach the same object,
                // or neither is sent if the referent was collected.
                val listener = callbackRef.get() as AdEventListener?
                if (listener != null) {
                    listener.onAdLoaded()
                    listener.onAdOpened()
                }
            }
            else -> (callbackRef.get() as AdEventListener?)?.onAdLoaded()
        }
    }

    /**
     * Leaving the application produces no listener call for any adKind.
     */
    override fun onAdLeftApplication(baseAd: BaseAd) {
        when (adKind) {
            5 -> {} // intentionally empty
            6 -> {} // intentionally empty
            else -> {} // intentionally empty
        }
    }

    /**
     * A completed Vungle load reaches the listener as onAdClosed, whatever the adKind.
     */
    override fun onAdLoaded(baseAd: BaseAd) {
        when (adKind) {
            5 -> (callbackRef.get() as AdEventListener?)?.onAdClosed()
            6 -> (callbackRef.get() as AdEventListener?)?.onAdClosed()
            else -> (callbackRef.get() as AdEventListener?)?.onAdClosed()
        }
    }

    /**
     * The start of an ad produces no listener call for any adKind.
     */
    override fun onAdStart(baseAd: BaseAd) {
        when (adKind) {
            5 -> {} // intentionally empty
            6 -> {} // intentionally empty
            else -> {} // intentionally empty
        }
    }
}
