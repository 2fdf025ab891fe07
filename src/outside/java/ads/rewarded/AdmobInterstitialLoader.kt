/*
 * Builds an AdMob interstitial request and runs InterstitialLoadCoroutine on the main dispatcher
 * with load data and two InterstitialCallback instances bound to the owner.
 */
package ads.rewarded

import admob.InterstitialLoadCoroutine
import ads.admob.AdmobLoadData
import android.app.Activity
import common.AdTypeNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadInterstitial(owner: AdmobInterstitialAd, activity: Activity) {
    // The ad type is set only for hybrid placements.
    val adType =
        if (owner.adapterPlacements.hybrid) AdTypeNames.forType(app.ads.model2.AdType.INTERSTITIAL) else null
    val request = AdRequestHelper.buildAdRequest(
        activity.applicationContext,
        owner.isBidding,
        owner.admobIbaConfigurator,
        owner.adapterPayload,
        adType,
        owner.lastResponse,
        "Interstitial"
    )
    val callback = AdmobLoadData(
        activity,
        owner.adapterPlacements.placement,
        request,
        owner.isBidding,
        owner.appServices
    )
    val load = InterstitialLoadCoroutine(
        callback,
        InterstitialCallback(owner, 1),
        InterstitialCallback(owner, 0)
    )
    // Suspends until the load block finishes on the Android main thread.
    withContext(Dispatchers.Main, load)
}
