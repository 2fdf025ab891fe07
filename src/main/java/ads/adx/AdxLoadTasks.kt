package ads.adx

import admob.AdMobManager
import ads.admob.AdmobLoadData
import android.app.Activity
import ads.bid.BidData
import app.ads.model.AdType
import app.ads.model2.AdModeEnum
import app.ads2.BannerAdListener
import app.ads.names.AdTypeNames
import navidad.ads.AppServices
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

// The AdX loads that the merged app.dispatch3.DispatchTask ran as kinds 4 (banner), 5 (interstitial) and 7 (rewarded):
// each builds the Ad Manager request and loads once the Mobile Ads SDK is initialized.

/** Loads [adapter]'s banner view; the view arrives through AdxBannerViewLoad. */
class AdxBannerLoadTask(val adapter: AdxBannerAd, val activity: Activity) : Runnable {
    override fun run() {
                val placement = adapter.placementData.placement
                val appServices = adapter.appServices
                // The payload flag is nullable, and only an explicit true disables adaptive
                // sizing.
                val disableAdaptiveBanners = adapter.payloadData.disableAdaptiveBanners == true
                var currentOrientationAnchoredAdaptiveBannerAdSize: AdSize
                // The adaptive size is used only when both settings allow it and the payload does
                // not disable it. Otherwise the standard banner size is used.
                if (appServices.environment.bannerConfig.adaptiveEnabled && appServices.environment.bannerConfig.adaptiveSupported && !disableAdaptiveBanners) {
                    currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, Math.round(AppServices.getScreenWidth(activity) / activity.resources.displayMetrics.density))
                } else {
                    currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.BANNER
                }
                var hybridFormat: String? = null
                if (adapter.placementData.hybrid) {
                    hybridFormat = AdTypeNames.nameOf(AdType.BANNER)
                }
                val request: AdManagerAdRequest
                // With bids present, any bid whose bidder is "Amazon" (ignoring case) replaces
                // the adaptive size with fixed AdModeEnum.NORMAL dimensions.
                if (adapter.bid?.extraParams != null) {
                    for (bid in adapter.bid.bids.orEmpty()) {
                        if ((bid as BidData).bidderName.equals("Amazon", ignoreCase = true)) {
                            val bannerSize = AdModeEnum.NORMAL
                            currentOrientationAnchoredAdaptiveBannerAdSize = AdSize(bannerSize.width, bannerSize.height)
                        }
                    }
                    request = adapter.adRequestFactory.buildHybridRequest(activity.applicationContext, adapter.consentGranted, adapter.appServices, adapter.adxPrivacyConfigurator, adapter.bid.extraParams, currentOrientationAnchoredAdaptiveBannerAdSize, adapter.payloadData, hybridFormat)
                } else {
                    request = adapter.adRequestFactory.buildRequest(activity.applicationContext, adapter.consentGranted, adapter.appServices, adapter.adxPrivacyConfigurator, adapter.payloadData, hybridFormat)
                }
                val size = currentOrientationAnchoredAdaptiveBannerAdSize
                AdMobManager.initializeAsync(
                    AdmobLoadData(activity, placement, request, adapter.consentGranted, adapter.appServices),
                    { activity.runOnUiThread { AdxBannerViewLoad(adapter, activity, placement, size, request).invoke() } },
                    { adapter.notifyLoadFailed(AdxErrorMapper.buildError("0", "Adx was not initialized")) }
                )
    }
}

/** Builds and loads [bannerAd]'s view (the merged ads.adx.AdTask's kind 0). */
class AdxBannerViewLoad(val bannerAd: AdxBannerAd, val host: Activity, val adUnitId: String, val adSize: AdSize, val request: AdManagerAdRequest) : () -> Any? {
    override fun invoke(): Any? {
                val view = AdManagerAdView(host)
                view.adUnitId = adUnitId
                // Ad unit id and sizes must be set before loadAd; the standard banner is a second
                // accepted size.
                view.setAdSizes(adSize, AdSize.BANNER)
                view.loadAd(request)
                bannerAd.adView?.destroy()
                bannerAd.adView = view
                view.adListener = BannerAdListener(bannerAd, view)
                // Banner kinds hand their result back through adView, not the return value.
                return null
    }
}

/** Loads [adapter]'s interstitial; the ad arrives through its loadCallback. */
class AdxInterstitialLoadTask(val adapter: AdxInterstitialAdapter, val activity: Activity) : Runnable {
    override fun run() {
                val placementData = adapter.placementData
                val placement = placementData.placement
                var hybridFormat: String? = null
                if (placementData.hybrid) {
                    hybridFormat = AdTypeNames.nameOf(AdType.INTERSTITIAL)
                }
                val bidParameters = adapter.bid?.extraParams
                val request: AdManagerAdRequest
                if (bidParameters != null) {
                    val applicationContext = activity.applicationContext
                    val parameters = bidParameters
                    val displayMetrics = activity.resources.displayMetrics
                    val density = displayMetrics.density
                    // Screen pixels are converted to dp and truncated. For example, 1080x2340 at
                    // density 2.75 gives 392x850.
                    val size = AdSize((displayMetrics.widthPixels / density).toInt(), (displayMetrics.heightPixels / density).toInt())
                    request = adapter.config.buildHybridRequest(applicationContext, adapter.consentGranted, adapter.appServices, adapter.configurator, parameters, size, adapter.payloadData, hybridFormat)
                } else {
                    val applicationContext = activity.applicationContext
                    request = adapter.config.buildRequest(applicationContext, adapter.consentGranted, adapter.appServices, adapter.configurator, adapter.payloadData, hybridFormat)
                }
                AdMobManager.initializeAsync(
                    AdmobLoadData(activity, placement, request, adapter.consentGranted, adapter.appServices),
                    { activity.runOnUiThread { AdManagerInterstitialAd.load(activity, placement, request, adapter.loadCallback) } },
                    { adapter.notifyLoadFailed(AdxErrorMapper.buildError("0", "Adx was not initialized")) }
                )
    }
}

/** Loads [adapter]'s rewarded ad and keeps it on the adapter. */
class AdxRewardedLoadTask(val adapter: RewardedAdapter, val activity: Activity) : Runnable {
    override fun run() {
                val placementData = adapter.placementData
                var hybridFormat: String? = null
                if (placementData.hybrid) {
                    hybridFormat = AdTypeNames.nameOf(AdType.REWARDED)
                }
                val bidParameters = adapter.bid?.extraParams
                val request: AdManagerAdRequest
                if (bidParameters != null) {
                    val applicationContext = activity.applicationContext
                    val parameters = bidParameters
                    val displayMetrics = activity.resources.displayMetrics
                    val density = displayMetrics.density
                    val size = AdSize((displayMetrics.widthPixels / density).toInt(), (displayMetrics.heightPixels / density).toInt())
                    request = adapter.requestFactory.buildHybridRequest(applicationContext, adapter.consentGranted, adapter.appServices, adapter.consentTargeter, parameters, size, adapter.payloadData, hybridFormat)
                } else {
                    val applicationContext = activity.applicationContext
                    request = adapter.requestFactory.buildRequest(applicationContext, adapter.consentGranted, adapter.appServices, adapter.consentTargeter, adapter.payloadData, hybridFormat)
                }
                val placement = placementData.placement
                // Rewarded loads use their own load callback rather than the one the interstitial
                // adapter keeps.
                AdMobManager.initializeAsync(
                    AdmobLoadData(activity, placement, request, adapter.consentGranted, adapter.appServices),
                    { activity.runOnUiThread { RewardedAd.load(activity, placement, request, RewardedLoadCallback(adapter)) } },
                    { adapter.notifyLoadFailed(AdxErrorMapper.buildError("0", "Adx was not initialized")) }
                )
    }

    /** Stores the loaded ad on the adapter before reporting it, as the interstitial's callback does. */
    private class RewardedLoadCallback(val adapter: RewardedAdapter) : RewardedAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedAd) {
            adapter.rewardedAd = ad
            adapter.notifyLoaded()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            adapter.notifyLoadFailed(AdxErrorMapper.buildError(error.code.toString(), error.message))
        }
    }
}
