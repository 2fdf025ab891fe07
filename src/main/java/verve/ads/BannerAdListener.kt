package verve.ads

import app.adapter.AdEventListener
import java.lang.ref.WeakReference
import net.pubnative.lite.sdk.views.HyBidAdView
import verve.ads.VerveAdapter.toLoadError

/**
 * Forwards a HyBid banner's events to the listener, held weakly.
 */
internal class BannerAdListener(private val listener: WeakReference<AdEventListener>) : HyBidAdView.Listener {
    override fun onAdLoaded() {
        listener.get()?.onAdClosed()
    }

    override fun onAdLoadFailed(error: Throwable?) {
        listener.get()?.onAdLoadFailed(error.toLoadError())
    }

    override fun onAdImpression() {
        listener.get()?.onAdLoaded()
    }

    override fun onAdClick() {
        listener.get()?.onAdImpression()
    }
}
