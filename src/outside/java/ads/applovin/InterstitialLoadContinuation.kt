package ads.applovin

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Initializes the AppLovin SDK, then creates the Max interstitial ad and stores it on the adapter.
 */
internal suspend fun InterstitialAdapter.loadAdCoroutine(activity: Activity) {
    // SDK initialization must finish before createAd, so any pending init job is awaited first.
    AppLovinHelper.initScope?.join()
    AppLovinHelper.initialize(
        SdkInitAction(placementData.sdkKey, activity, enabled, adNetworkName, appServices)
    )
    val adData = request

    val dispatchListener = InterstitialListener(WeakReference(this@loadAdCoroutine))
    val ad = AppLovinHelper.createAd(activity, adData, placementData, dispatchListener)
    ad.setRevenueListener { paidAd -> AppLovinHelper.reportRevenue(this@loadAdCoroutine, paidAd) }
    // Stored last, so interstitialAd stays unset if any earlier step throws.
    this.interstitialAd = ad
}
