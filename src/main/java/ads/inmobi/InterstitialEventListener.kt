/*
 * Passes InMobi interstitial SDK events to an AdEventListener held through a weak reference,
 * dropping them once that listener is collected. Each SDK callback maps to a fixed host call, and
 * the impression callback fans out into two host calls. Load failures are converted with
 * InmobiErrorMapper, and a NO_ERROR status is ignored.
 */
package ads.inmobi

import app.adapter.AdEventListener
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import inmobiutils.InmobiErrorMapper
import java.lang.ref.WeakReference

internal class InterstitialEventListener(private val adRef: WeakReference<AdEventListener>) :
    InterstitialAdEventListener() {

    /**
     * An SDK click is reported to the host as onAdImpression.
     */
    override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, adMap: MutableMap<Any, Any>?) {
        adRef.get()?.onAdImpression()
    }

    /**
     * Dismissal is reported as onAdClicked, with no onAdShown call, unlike
     * DismissRewardInterstitialEventListener.
     */
    override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial?) {
        adRef.get()?.onAdClicked()
    }

    /**
     * onAdLoaded is called first, then onAdOpened, on the same listener.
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
        // Only non-NO_ERROR statuses reach the host, already converted to the app error type.
        when (status.statusCode) {
            InMobiAdRequestStatus.StatusCode.NO_ERROR -> {  /* ignore */
            }

            else -> adRef.get()?.onAdLoadFailed(InmobiErrorMapper.toAdError(status))
        }
    }

    /**
     * A successful SDK load is reported as onAdClosed.
     */
    override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, info: AdMetaInfo) {
        adRef.get()?.onAdClosed()
    }
}
