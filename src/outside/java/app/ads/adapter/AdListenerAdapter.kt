/*
 * Adapts callbacks from the Bigo, ironSource and TaurusX SDKs onto one owner held weakly in
 * ownerRef. What the owner must be depends on the path. The Bigo load callbacks onError and
 * onAdLoaded cast it to BigoInterstitialAdapter, and every other callback casts it to
 * AdEventListener. An owner that is not of the cast type throws ClassCastException when such a
 * callback fires. A collected owner turns each callback into a no-op, and the adType branches
 * differ only in onAdShown.
 */
package app.ads.adapter

import ads.supersonic.IronSourceErrorMapper

import ads.rewarded.AdCallbackListener
import app.adapter.AdEventListener
import app.utils.AdUtils
import banner.BannerAdView2
import com.ironsource.mediationsdk.logger.IronSourceError
import com.taurusx.tax.api.OnTaurusXInterstitialListener
import com.taurusx.tax.api.TaurusXAdError
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.unity3d.ironsourceads.interstitial.InterstitialAdListener
import errors.BigoErrorMapper
import java.lang.ref.WeakReference
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.RewardAdInteractionListener

// Forwards callbacks of several ad SDKs to the owner held in ownerRef; adType picks the per-network handling.
// (Its Vungle callbacks are built in src/main/java.)
class AdListenerAdapter(
    val adType: Int,
    val ownerRef: WeakReference<Any>
) : AdLoadListener<sg.bigo.ads.api.InterstitialAd>, RewardAdInteractionListener, InterstitialAdListener,
    OnTaurusXInterstitialListener {

    /**
     * Banner owners get adType 2, which falls into the else branch of every when below.
     */
    constructor(adView: BannerAdView2) : this(2, WeakReference<Any>(adView))

    /**
     * A rewarded-video reward is reported to the owner as onAdShown, for any adType.
     */
    override fun onAdRewarded() {
        val listener = ownerRef.get() as AdEventListener?
        listener?.onAdShown()
    }

    /**
     * Every adType forwards a click as onAdImpression, because the 1 and 4 branches match the else
     * branch.
     */
    override fun onAdClicked() {
        when (adType) {
            1 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdImpression()
            }
            4 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdImpression()
            }
            else -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdImpression()
            }
        }
    }

    /**
     * A close event reaches the owner as onAdClicked for all types.
     */
    override fun onAdClosed() {
        when (adType) {
            1 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdClicked()
            }
            4 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdClicked()
            }
            else -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdClicked()
            }
        }
    }

    override fun onError(error: AdError) {
        // On this path the owner is the BigoInterstitialAdapter, not a listener. The error goes
        // through the request-error mapper and on to onAdLoadFailed. After release() the callback is
        // null, so nothing is sent.
        val adapter = ownerRef.get() as BigoInterstitialAdapter?
        adapter?.callback?.onAdLoadFailed(BigoErrorMapper.mapBigoRequestError(error))
    }

    /**
     * Show-time Bigo errors use mapBigoShowError and go to the owner's onAdError rather than
     * onAdLoadFailed.
     */
    override fun onAdError(error: AdError) {
        val listener = ownerRef.get() as AdEventListener?
        listener?.onAdError(BigoErrorMapper.mapBigoShowError(error))
    }

    /**
     * Only adType 4 adds onAdOpened after onAdLoaded. Other types, including the banner's 2, get
     * onAdLoaded alone.
     */
    override fun onAdShown() {
        when (adType) {
            4 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdLoaded()
                listener?.onAdOpened()
            }
            else -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdLoaded()
            }
        }
    }

    /**
     * A loaded event is forwarded as onAdClosed for every type.
     */
    override fun onAdLoaded() {
        when (adType) {
            4 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdClosed()
            }
            else -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdClosed()
            }
        }
    }

    /**
     * A null TaurusX error is not mapped: the let yields null, so onAdLoadFailed receives null.
     */
    override fun onAdFailedToLoad(adError: TaurusXAdError?) {
        when (adType) {
            4 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdLoadFailed(adError?.let { AdUtils.mapTaurusXError(it) })
            }
            else -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdLoadFailed(adError?.let { AdUtils.mapTaurusXError(it) })
            }
        }
    }

    /**
     * Show failures use mapTaurusXLoadError, while load failures above use mapTaurusXError. A null
     * error is passed on as null.
     */
    override fun onAdShowFailed(error: TaurusXAdError?) {
        when (adType) {
            4 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdError(error?.let { AdUtils.mapTaurusXLoadError(it) })
            }
            else -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdError(error?.let { AdUtils.mapTaurusXLoadError(it) })
            }
        }
    }

    /**
     * Does nothing, so owners see onAdOpened only from onAdShown with adType 4, from
     * onInterstitialAdShown and from onAdImpression.
     */
    override fun onAdOpened() {
    }

    /**
     * The ironSource callbacks ignore both adType and the InterstitialAd argument and act only on
     * the owner.
     */
    override fun onInterstitialAdClicked(interstitialAd: InterstitialAd) {
        val listener = ownerRef.get() as AdEventListener?
        listener?.onAdImpression()
    }

    override fun onInterstitialAdDismissed(interstitialAd: InterstitialAd) {
        val listener = ownerRef.get() as AdEventListener?
        listener?.onAdClicked()
    }

    /**
     * ironSource show failures are mapped with mapIronSourceLoadError and sent to onAdError.
     */
    override fun onInterstitialAdFailedToShow(interstitialAd: InterstitialAd, error: IronSourceError) {
        val listener = ownerRef.get() as AdEventListener?
        listener?.onAdError(IronSourceErrorMapper.mapIronSourceLoadError(error))
    }

    /**
     * Sends onAdLoaded then onAdOpened, in that order, to the owner.
     */
    override fun onInterstitialAdShown(interstitialAd: InterstitialAd) {
        val listener = ownerRef.get() as AdEventListener?
        listener?.onAdLoaded()
        listener?.onAdOpened()
    }

    /**
     * Like onInterstitialAdShown, this sends onAdLoaded then onAdOpened regardless of adType.
     */
    override fun onAdImpression() {
        val listener = ownerRef.get() as AdEventListener?
        listener?.onAdLoaded()
        listener?.onAdOpened()
    }

    /**
     * Completes a Bigo interstitial load. The owner must be the BigoInterstitialAdapter that
     * started it, and if that adapter was collected the loaded ad is dropped.
     */
    override fun onAdLoaded(loadedAd: sg.bigo.ads.api.InterstitialAd) {
        val activeAdapter = ownerRef.get() as BigoInterstitialAdapter?
        activeAdapter?.apply {
            // Show-time events of the loaded ad go to a new AdCallbackListener with type 2. Its
            // weak reference points at the listener object itself, so it stays set until that
            // object is collected, even after release() clears the adapter's field.
            loadedAd.setAdInteractionListener(AdCallbackListener(2, WeakReference((ownerRef.get() as BigoInterstitialAdapter?)?.callback)))
            // Storing the ad here is what lets show() find it. Until then, show() reports that the
            // ad is not ready.
            ad = loadedAd
            // The adapter's listener then hears of the finished load through onAdClosed.
            callback?.onAdClosed()
        }
    }
}
