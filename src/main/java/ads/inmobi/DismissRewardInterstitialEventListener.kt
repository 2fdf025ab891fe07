/*
 * Relays InMobi interstitial SDK callbacks to an AdEventListener held weakly, so nothing is
 * delivered after that listener is collected. It matches InterstitialEventListener except on
 * dismissal, which sends onAdShown before onAdClicked. It can be passed as the eventListener
 * factory of InMobiRewardedAd because its constructor takes the same weak reference.
 */
package ads.inmobi

import app.adapter.AdEventListener
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import inmobiutils.InmobiErrorMapper
import java.lang.ref.WeakReference

internal class DismissRewardInterstitialEventListener(private val adRef: WeakReference<AdEventListener>) :
    InterstitialAdEventListener() {

    /**
     * An SDK click is forwarded as onAdImpression.
     */
    override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, adMap: MutableMap<Any, Any>?) {
        adRef.get()?.onAdImpression()
    }

    /**
     * Dismissal fires two calls in order: onAdShown, then onAdClicked.
     */
    override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial?) {
        adRef.get()?.apply {
            onAdShown()
            onAdClicked()
        }
    }

    /**
     * An impression becomes onAdLoaded followed by onAdOpened.
     */
    override fun onAdImpression(inMobiInterstitial: InMobiInterstitial) {
        adRef.get()?.apply {
            onAdLoaded()
            onAdOpened()
        }
    }

    override fun onAdLoadFailed(
        inMobiInterstitial: InMobiInterstitial,
        status: InMobiAdRequestStatus,
    ) {
        // NO_ERROR failures are swallowed; every other status is mapped to the app error type
        // first.
        when (status.statusCode) {
            InMobiAdRequestStatus.StatusCode.NO_ERROR -> {  /* ignore */
            }

            else -> adRef.get()?.onAdLoadFailed(InmobiErrorMapper.toAdError(status))
        }
    }

    /**
     * A successful load is forwarded as onAdClosed.
     */
    override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, info: AdMetaInfo) {
        adRef.get()?.onAdClosed()
    }
}
