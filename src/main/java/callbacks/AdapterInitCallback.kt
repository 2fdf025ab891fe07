package callbacks

import android.app.Activity
import app.applovin.AppLovinBannerAd
import app.applovin.AppLovinHelper
import app.applovin.AppLovinInterstitialAdapter
import app.applovin.AppLovinInterstitialCompatAdapter
import app.applovin.AppLovinRewardedAdapter
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk

/**
 * Goes on with an AppLovin adapter's load once the SDK has started; [kind] names the adapter: 14 the
 * banner, 15 the interstitial, 16 the rewarded, 17 the interstitial on the rewarded base.
 */
class AdapterInitCallback(private val kind: Int, private val adapter: Any, private val activity: Activity) :
    (AppLovinSdk) -> Unit {

    override fun invoke(sdk: AppLovinSdk) {
        when (kind) {
            14 -> {
                val banner = adapter as AppLovinBannerAd
                // the view is made before the request, so adReceived finds it to render into
                banner.adView?.destroy()
                banner.adView = AppLovinAdView(sdk, AppLovinAdSize.BANNER, banner.placementData.zoneId, activity).apply {
                    setAdLoadListener(banner)
                    setAdDisplayListener(banner)
                    setAdClickListener(banner)
                    loadNextAd()
                }
            }
            15 -> (adapter as AppLovinInterstitialAdapter).let {
                AppLovinHelper.loadInterstitial(activity, it.placementData.zoneId, it)
            }
            16 -> {
                val rewarded = adapter as AppLovinRewardedAdapter
                rewarded.rewardedAd = AppLovinIncentivizedInterstitial.create(rewarded.placementData.zoneId, sdk)
                rewarded.rewardedAd.preload(rewarded)
            }
            17 -> (adapter as AppLovinInterstitialCompatAdapter).let {
                AppLovinHelper.loadInterstitial(activity, it.placementData.zoneId, it)
            }
        }
    }
}
