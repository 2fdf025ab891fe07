/*
 * Forwards Google Mobile Ads full-screen events to an interstitial owner when kind is 0 and to an
 * AdMobRewardedAdapter for any other kind. The owner is held weakly, so events that arrive after
 * it is collected are dropped; kind must match the referent's type or the cast throws
 * ClassCastException.
 */
package ads.rewarded

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import java.lang.ref.WeakReference

class AdmobFullScreenCallback(private val kind: Int, private val owner: WeakReference<Any>) :
    FullScreenContentCallback() {

    override fun onAdClicked() {
        when (kind) {
            0 -> ((owner.get() as AdmobInterstitialAd?))?.dispatchClick()
            else -> ((owner.get() as AdMobRewardedAdapter?))?.dispatchClick()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> ((owner.get() as AdmobInterstitialAd?))?.dispatchLoad(null, true)
            else -> ((owner.get() as AdMobRewardedAdapter?))?.dispatchClose(true)
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (kind) {
            // Converts the SDK's error code and message with the owner's own errorMapper before
            // dispatching.
            0 -> ((owner.get() as AdmobInterstitialAd?))?.let {
                it.dispatchResult(it.errorMapper.createErrorResult(error.getCode(), error.getMessage()))
            }

            else -> ((owner.get() as AdMobRewardedAdapter?))?.let {
                it.dispatchResult(it.errorMapper.createErrorResult(error.getCode(), error.getMessage()))
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            0 -> ((owner.get() as AdmobInterstitialAd?))?.dispatchImpression()
            else -> ((owner.get() as AdMobRewardedAdapter?))?.dispatchImpression()
        }
    }
}
