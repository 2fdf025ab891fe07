/*
 * Relays rewarded InMobi interstitial events to an AdEventListener through a weak reference, which
 * is the default listener factory of InMobiRewardedAd. It differs from InterstitialEventListener
 * only by handling onRewardsUnlocked. Events are lost once the weakly held listener has been
 * collected. Load failures are mapped to the app error type unless their status code is NO_ERROR.
 */
package ads.inmobi

import app.adapter.AdEventListener
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import inmobiutils.InmobiErrorMapper
import java.lang.ref.WeakReference

internal class RewardedInterstitialEventListener(private val adRef: WeakReference<AdEventListener>) :
    InterstitialAdEventListener() {

    /**
     * An SDK click is reported as onAdImpression.
     */
    override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, adMap: MutableMap<Any, Any>?) {
        adRef.get()?.onAdImpression()
    }

    /**
     * The reward map is ignored; unlocking a reward only triggers onAdShown on the host.
     */
    override fun onRewardsUnlocked(
        inMobiInterstitial: InMobiInterstitial,
        inMobiRewards: MutableMap<Any, Any>?,
    ) {
        adRef.get()?.onAdShown()
    }

    /**
     * Dismissal reaches the host as onAdClicked.
     */
    override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial?) {
        adRef.get()?.onAdClicked()
    }

    /**
     * One impression yields onAdLoaded and then onAdOpened.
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
        // A NO_ERROR status is dropped, and any other code goes through InmobiErrorMapper before
        // reaching the host.
        when (status.statusCode) {
            InMobiAdRequestStatus.StatusCode.NO_ERROR -> {  /* ignore */
            }

            else -> adRef.get()?.onAdLoadFailed(InmobiErrorMapper.toAdError(status))
        }
    }

    /**
     * A successful load reaches the host as onAdClosed.
     */
    override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, info: AdMetaInfo) {
        adRef.get()?.onAdClosed()
    }
}
