package verve.ads

import app.adapter.AdEventListener
import java.lang.ref.WeakReference
import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd
import verve.ads.VerveAdapter.toLoadError

/**
 * Forwards a HyBid rewarded ad's events to the listener, held weakly.
 */
internal class AdShowListener(private val listener: WeakReference<AdEventListener>) : HyBidRewardedAd.Listener {
    override fun onRewardedLoaded() {
        listener.get()?.onAdClosed()
    }

    override fun onRewardedLoadFailed(error: Throwable?) {
        listener.get()?.onAdLoadFailed(error.toLoadError())
    }

    override fun onRewardedOpened() {
        listener.get()?.onAdLoaded()
    }

    override fun onRewardedClick() {
        listener.get()?.onAdImpression()
    }

    override fun onReward() {
        listener.get()?.onAdShown()
    }

    override fun onRewardedClosed() {
        listener.get()?.onAdClicked()
    }
}
