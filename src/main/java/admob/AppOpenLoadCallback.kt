/*
 * Adapts the app-open load callback to plain lambdas: a loaded ad is passed straight through, and
 * a load error is converted to AdError2 by the shared error mapper.
 */
package admob

import errors.AdError2
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallback(
    private val onLoaded: (AppOpenAd) -> Unit,
    private val onFailed: (AdError2) -> Unit
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        onLoaded(ad)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val mapped = AdMobManager.errorMapper.mapLoadError(
            error.code.toString(),
            error
        )
        onFailed(mapped)
    }
}
