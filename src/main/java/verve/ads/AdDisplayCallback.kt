package verve.ads

import app.adapter.AdEventListener
import java.lang.ref.WeakReference
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd
import verve.ads.VerveAdapter.toLoadError

/**
 * Forwards a HyBid interstitial's events to the listener, held weakly as the other networks'
 * listeners hold it.
 */
internal class AdDisplayCallback(private val listener: WeakReference<AdEventListener>) : HyBidInterstitialAd.Listener {
    override fun onInterstitialLoaded() {
        listener.get()?.onAdClosed()
    }

    override fun onInterstitialLoadFailed(error: Throwable?) {
        listener.get()?.onAdLoadFailed(error.toLoadError())
    }

    override fun onInterstitialImpression() {
        listener.get()?.onAdLoaded()
    }

    override fun onInterstitialClick() {
        listener.get()?.onAdImpression()
    }

    override fun onInterstitialDismissed() {
        listener.get()?.onAdClicked()
    }
}
