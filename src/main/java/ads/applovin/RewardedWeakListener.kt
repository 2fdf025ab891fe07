/*
 * Receives MAX rewarded-ad callbacks and forwards them to a RewardedAdapter held only by a weak
 * reference, so the SDK's listener does not keep the adapter alive. Once the adapter is collected,
 * each callback does nothing beyond updating the shared deferred. On load it records revenue and
 * expiry before handleLoadResult. On hide it reloads and completes the shared rewarded deferred.
 */
package ads.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import errors.AdError2
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred

internal class RewardedWeakListener(private val adRef: WeakReference<RewardedAdapter>) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        ad.run {
            networkName
            format
            size
            networkPlacement
            placement
            creativeId
            adReviewCreativeId
            String.format(Locale.US, "%.10f", revenue)
            revenuePrecision
            dspName
            dspId
        }

        adRef.get()?.run {
            // Revenue is scaled by 1000, so 0.002 becomes 2.0; zero or negative revenue gives
            // null.
            ecpmFloor = ad.revenue.takeIf { it > 0 }?.times(1000)
            lastResponse?.run {
                firstEntry?.let {
                    // With a 30-minute life, expiresAt is now plus 1,800,000 ms; a zero life
                    // stores 0.
                    it.expiresAt = if (expiryDuration.inWholeMilliseconds != 0L) {
                        System.currentTimeMillis() + expiryDuration.inWholeMilliseconds
                    } else {
                        0L
                    }
                }
            }
            parameterMap.apply {
                put("revenuePartner", ad.networkName)
                put("revenue", String.format(Locale.US, "%.10f", ad.revenue))
                put("revenuePrecision", ad.revenuePrecision.toString())
            }
            lastResponse?.markup = ad.networkName
            lastResponse?.label = ad.revenuePrecision
            // Runs last, so handleLoadResult sees the floor, expiry and parameters already set.
            handleLoadResult()
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        error.run {
            message
        }

        adRef.get()?.dispatchListener(
            app.applovin.AppLovinHelper.toAdError(error.code.toString())
        )
    }

    override fun onAdClicked(ad: MaxAd) {
        adRef.get()?.dispatchClick()
    }

    override fun onAdHidden(ad: MaxAd) {
        adRef.get()?.loadAd(true)
        RewardedAdapter.rewardedDeferred?.complete(true)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        error.run {
            message
            code
            mediatedNetworkErrorCode
            mediatedNetworkErrorMessage
        }

        adRef.get()?.run {
            dispatchResult(
                AdError2(if (error.code == -24) 1 else 4, error.message)
            )
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // A new deferred is made for each display, so the next onAdHidden completes the one for
        // this show.
        RewardedAdapter.rewardedDeferred = CompletableDeferred()
        adRef.get()?.dispatchDisplay()
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        adRef.get()?.onUserRewarded()
    }
}
