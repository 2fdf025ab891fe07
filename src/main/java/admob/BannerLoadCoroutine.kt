/*
 * Waits for any pending initialization, initializes AdMob, then builds a banner AdView for the
 * configured unit id and size and hands it to onLoaded.
 */
package admob

import ads.admob.AdmobLoadData
import errors.AdError2
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView

internal suspend fun bannerLoadCoroutine(
    config: AdmobLoadData,
    onFailed: (AdError2) -> Unit,
    adSize: AdSize,
    onLoaded: (BaseAdView) -> Unit,
) {
    AdMobManager.waitForInit?.await()

    val initialized = AdMobManager.initialize(config)

    if (!initialized) {
        onFailed(AdError2(code = 1, message = "Admob SDK init failed."))
        return
    }

    val view: BaseAdView = AdView(config.activity).apply {
        adUnitId = config.adUnitId
        setAdSize(adSize)
    }
    // No ad request is made on the view here, so onLoaded means the view was created, not that an
    // ad was filled.
    onLoaded(view)
}
