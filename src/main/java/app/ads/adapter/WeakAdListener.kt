package app.ads.adapter

import adlog.VungleErrorMapper
import app.adapter.AdEventListener
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

/**
 * The Vungle callbacks of a listener that serves several ad SDKs (the Bigo, ironSource and TaurusX
 * ones stay in src/outside/java). It holds its target weakly, so once the target is collected,
 * events are dropped.
 */
class WeakAdListener(
    val kind: Int,
    val callbackRef: WeakReference<*>
) : BaseAdListener {

    /**
     * The Vungle end event is reported as a close.
     */
    override fun onAdEnd(baseAd: BaseAd) {
        (callbackRef.get() as AdEventListener?)?.onAdClosed()
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        (callbackRef.get() as AdEventListener?)?.onAdError(VungleErrorMapper.mapToLoadError(adError))
    }

    override fun onAdImpression(baseAd: BaseAd) {
        val callback = callbackRef.get() as AdEventListener? ?: return
        callback.onAdShown()
        // Kind 5 also reports the impression itself
        if (kind == 5) {
            callback.onAdImpression()
        }
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
    }

    override fun onAdStart(baseAd: BaseAd) {
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        val callback = callbackRef.get() as AdEventListener? ?: return
        callback.onAdLoadFailed(VungleErrorMapper.mapToAdError(adError))
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        (callbackRef.get() as AdEventListener?)?.onAdLoaded()
    }

    override fun onAdClicked(baseAd: BaseAd) {
        (callbackRef.get() as AdEventListener?)?.onAdClicked()
    }
}
