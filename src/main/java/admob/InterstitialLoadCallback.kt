/*
 * Wraps InterstitialAdLoadCallback so that callers get the loaded interstitial, or an AdError2
 * produced by the shared error mapper, through two lambdas.
 */
package admob

import errors.AdError2
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    private val onLoaded: (InterstitialAd) -> Unit,
    private val onFailed: (AdError2) -> Unit
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        onLoaded(ad)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // The mapper receives the numeric error code as a string together with the original
        // LoadAdError.
        val mapped = AdMobManager.errorMapper.mapLoadError(
            error.code.toString(),
            error
        )
        onFailed(mapped)
    }
}
