/*
 * Loads an interstitial ad after waiting out any initialization already in progress and making
 * sure the Mobile Ads SDK is initialized; the ad or an AdError2 goes to the caller's callbacks.
 */
package admob

import com.google.android.gms.ads.interstitial.InterstitialAd
import errors.AdError2
import ads.admob.AdmobLoadData

suspend fun AdMobManager.loadInterstitial(adRequest: AdmobLoadData, onLoaded: (InterstitialAd) -> Unit, onFailed: (AdError2) -> Unit) {
    waitForInit?.await()

    val initialized = initialize(adRequest)
    if (!initialized) {
        onFailed(AdError2(1, "Admob SDK init failed."))
        return
    }
    InterstitialAd.load(adRequest.activity, adRequest.adUnitId, adRequest.adRequest, InterstitialLoadCallback(onLoaded, onFailed))
}
