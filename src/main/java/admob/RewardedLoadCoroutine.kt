/*
 * Loads a rewarded ad: waits for any running initialization, initializes if needed, reports
 * AdError2 code 1 if that fails, and otherwise starts the SDK load with a RewardedLoadCallback.
 */
package admob

import com.google.android.gms.ads.rewarded.RewardedAd
import errors.AdError2
import ads.admob.AdmobLoadData

suspend fun AdMobManager.loadRewarded(adRequest: AdmobLoadData, onLoaded: (RewardedAd) -> Unit, onFailed: (AdError2) -> Unit) {
    waitForInit?.await()

    val initialized = initialize(adRequest)
    if (!initialized) {
        onFailed(AdError2(1, "Admob SDK init failed."))
        return
    }
    RewardedAd.load(adRequest.activity, adRequest.adUnitId, adRequest.adRequest, RewardedLoadCallback(onLoaded, onFailed))
}
