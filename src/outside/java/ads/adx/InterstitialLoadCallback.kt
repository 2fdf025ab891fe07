/*
 * Receives an interstitial load result for an AdxInterstitialAd. A failure becomes an error from
 * the unit's errorMapper, with the numeric code passed as a string. A success installs the unit's
 * showAd callback on the ad, stores the ad and lets the unit handle the result.
 */
package ads.adx

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

class InterstitialLoadCallback(private val adUnit: AdxInterstitialAd) :
    AdManagerInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadError: LoadAdError) {
        adUnit.dispatchListener(
            adUnit.errorMapper.buildError(
                loadError.code.toString(),
                loadError.message
            )
        )
    }

    override fun onAdLoaded(adManagerInterstitialAd: AdManagerInterstitialAd) {
        // Set before the ad is stored and handled, so show events reach the unit from the first
        // display.
        adManagerInterstitialAd.fullScreenContentCallback = (adUnit.showAd)
        adUnit.interstitialAd = adManagerInterstitialAd
        adUnit.handleLoadResult()
    }
}
