/*
 * Adapts the SDK's rewarded load callback to two lambdas: a loaded ad goes straight to onLoaded,
 * while a failure is mapped by the shared error mapper, keyed by its code as text, into an
 * AdError2 for onFailed.
 */
package admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import errors.AdError2

class RewardedLoadCallback(private val onLoaded: (RewardedAd) -> Unit, private val onFailed: (AdError2) -> Unit) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        val mappedError = AdMobManager.errorMapper.mapLoadError(error.code.toString(), error)
        onFailed(mappedError)
    }

    override fun onAdLoaded(ad: RewardedAd) {
        onLoaded(ad)
    }
}
