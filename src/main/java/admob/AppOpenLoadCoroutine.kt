/*
 * Waits for any pending initialization and initializes AdMob with the config. If that succeeds, it
 * starts an app-open load whose outcome reaches the caller through AppOpenLoadCallback.
 */
package admob

import ads.admob.AdmobLoadData
import errors.AdError2
import com.google.android.gms.ads.appopen.AppOpenAd

internal suspend fun appOpenLoadCoroutine(
    config: AdmobLoadData,
    onFailed: (AdError2) -> Unit,
    onLoaded: (AppOpenAd) -> Unit
) {
    AdMobManager.waitForInit?.await()
    val initialized = AdMobManager.initialize(config)
    if (!initialized) {
        // Init failure is reported with code 1 and no load is attempted.
        onFailed(AdError2(code = 1, message = "Admob SDK init failed."))
        return
    }
    val callback = AppOpenLoadCallback(onLoaded, onFailed)
    AppOpenAd.load(config.activity, config.adUnitId, config.adRequest, callback)
}
