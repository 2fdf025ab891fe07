/*
 * Forwards Bigo, ironSource and TaurusX ad events to a weakly held target and turns each SDK's
 * error into the app's own error type. Bigo reward loading is the only path that changes state.
 * onAdLoaded stores the ad on the adapter and attaches a second listener to it for play events.
 * Only then does it report the load. Every other handler only forwards the event, and does nothing
 * if the target is gone.
 */
package app.ads.adapter

import app.adapter.AdEventListener
import app.ads.view.BannerAdView2
import app.support.SupportUtils
import app.utils.AdUtils
import com.taurusx.tax.api.OnTaurusXBannerListener
import com.taurusx.tax.api.TaurusXAdError
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.ironsourceads.banner.BannerAdViewListener
import java.lang.ref.WeakReference
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.RewardVideoAd

/**
 * One listener serves several ad SDKs. It holds its target weakly, so once the target is
 * collected, events are dropped. Most handlers cast the target to AdEventListener, but the Bigo
 * reward load handlers cast it to BigoRewardVideoAdapter, so a mismatched target throws
 * ClassCastException. (Its Vungle callbacks are built in src/main/java.)
 */
class WeakAdListener(
    val kind: Int,
    val callbackRef: WeakReference<*>
) : AdInteractionListener,
    AdLoadListener<RewardVideoAd>,
    BannerAdViewListener,
    OnTaurusXBannerListener {

    /**
     * Banner views use kind 2 and are themselves the target.
     */
    constructor(adView: BannerAdView2) : this(2, WeakReference<Any>(adView))

    override fun onAdClicked() {
        (callbackRef.get() as AdEventListener?)?.onAdClicked()
    }

    override fun onAdClosed() {
        (callbackRef.get() as AdEventListener?)?.onAdClosed()
    }

    /**
     * Bigo show errors go through a different mapping from the Bigo request errors in onError.
     */
    override fun onAdError(error: AdError) {
        val callback = callbackRef.get() as AdEventListener? ?: return
        callback.onAdError(SupportUtils.mapBigoShowError(error))
    }

    /**
     * A null TaurusX error is passed on as a null load failure.
     */
    override fun onAdFailedToLoad(adError: TaurusXAdError?) {
        val callback = callbackRef.get() as AdEventListener? ?: return
        callback.onAdLoadFailed(if (adError != null) AdUtils.mapTaurusXError(adError) else null)
    }

    override fun onAdLoaded() {
        (callbackRef.get() as AdEventListener?)?.onAdLoaded()
    }

    override fun onAdOpened() {
    }

    override fun onAdShown() {
        (callbackRef.get() as AdEventListener?)?.onAdShown()
    }

    override fun onBannerAdClicked(bannerAd: BannerAdView) {
        (callbackRef.get() as AdEventListener?)?.onAdClicked()
    }

    /**
     * An ironSource banner being shown counts as both shown and an impression.
     */
    override fun onBannerAdShown(bannerAd: BannerAdView) {
        val callback = callbackRef.get() as AdEventListener? ?: return
        callback.onAdShown()
        callback.onAdImpression()
    }

    /**
     * A failed Bigo reward load is reported to the adapter's callback, not to the target itself.
     */
    override fun onError(error: AdError) {
        val adapter = callbackRef.get() as BigoRewardVideoAdapter? ?: return
        adapter.callback?.onAdLoadFailed(SupportUtils.mapBigoRequestError(error))
    }

    override fun onAdLoaded(ad: RewardVideoAd) {
        val adapter = callbackRef.get() as BigoRewardVideoAdapter? ?: return
        // Play events go to the adapter's callback, held weakly under kind 1, not to the adapter
        // itself.
        ad.setAdInteractionListener(
            AdListenerAdapter2(1, WeakReference((callbackRef.get() as BigoRewardVideoAdapter?)?.callback))
        )
        // The ad is stored before onAdLoaded so that it is already in place when the callback
        // runs.
        adapter.rewardAd = ad
        adapter.callback?.onAdLoaded()
    }

    /**
     * Reports both shown and an impression, the same as onBannerAdShown.
     */
    override fun onAdImpression() {
        val callback = callbackRef.get() as AdEventListener? ?: return
        callback.onAdShown()
        callback.onAdImpression()
    }
}
