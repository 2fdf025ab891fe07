/*
 * Adx banner ad unit built on BaseAdUnit. It parses the placement and payload maps into typed data
 * when it is built. showAd hands an AdxBannerLoadTask for this unit to the executor, and
 * getBannerView returns the AdManagerAdView in adView until cleanup destroys it. buildRequestInfo
 * fills load options from base-class state. getBannerSize picks an anchored adaptive size or the
 * fixed banner size, and getExtras passes on the payload's price threshold.
 */
package ads.adx

import android.app.Activity
import android.view.View
import app.ads.model2.AdModeEnum
import app.ads.model2.CreativeApi
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData
import banner.BaseAdUnit
import config.AdConfig
import info.AdLoadOptions
import executor.TaskExecutorService
import core.IbaState
import navidad.ads.AppServices

/**
 * Adx banner unit; adView holds the loaded view until cleanup.
 */
class AdxBannerAd(
    adProviderId: String,
    providerName: String,
    isTestMode: Boolean,
    retries: Int,
    timeoutMillis: Int,
    timeoutLimit: Int,
    placementMap: Map<String, Any?>,
    payloadMap: Map<String, Any?>,
    bidderList: List<Any?>,
    appServices: AppServices,
    adContext: TaskExecutorService,
    enchere: AdConfig,
    val adRequestFactory: AdRequestFactory2,
    val adxPrivacyConfigurator: AdxPrivacyConfigurator,
    ecpmKVValue: Double
) : BaseAdUnit(
    adProviderId,
    providerName,
    isTestMode,
    retries,
    timeoutMillis,
    timeoutLimit,
    bidderList,
    appServices,
    adContext,
    enchere,
    ecpmKVValue
) {

    val placementData = AdxPlacementData.fromMap(placementMap)
    val payloadData = AdxPayloadData.fromMap(payloadMap)
    private val errorMapper = AdxErrorMapper()
    var adView: AdManagerAdView? = null

    override fun showAd(activity: Activity) {
        // Base bookkeeping runs first, then the banner load goes to the executor.
        super.showAd(activity)
        taskExecutorService.execute(
            AdxBannerLoadTask(this, activity)
        )
    }

    override fun getBannerView(): View? {
        // May return null before a load or after cleanup.
        notifyShown()
        return adView
    }

    suspend fun prepareAd(activity: Activity): Unit? = null

    /**
     * Builds a new AdLoadOptions on each call from base-class state: the current requestCounter
     * value, adapter id, priority and consent flag. Index (-1), version (1), IBA state (not set)
     * and the preloaded and cached flags (false) are fixed.
     */
    override fun buildRequestInfo(): AdLoadOptions {
        val ibaStatus = IbaState.IBA_NOT_SET
        val requestId = requestCounter.get()
        // Falls back to the default ad unit when none is set.
        val adUnitId = (adUnit ?: adUnitSettings.defaultAdUnit).name
        val priority = priority
        return AdLoadOptions().also {
            it.requestId = requestId
            it.adIndex = -1
            it.sdkId = adapterId
            it.ibaState = ibaStatus
            it.priority = priority
            it.version = 1
            it.preloaded = false
            it.cached = false
            it.adUnitId = adUnitId
            it.consentGranted = consentGranted
        }
    }

    fun getAdSize(): CreativeApi? = null

    fun getBannerSize(activity: Activity): AdModeEnum {
        // Adaptive sizing needs both config flags true and a payload that does not disable it; a
        // null disableAdaptiveBanners counts as not disabled, because only true fails the check.
        val adSize = if (
            appServices.environment.bannerConfig.adaptiveEnabled &&
            appServices.environment.bannerConfig.adaptiveSupported &&
            payloadData.disableAdaptiveBanners != true
        ) {
            // Width is screen width divided by display density, truncated: 1080 at density 2.625
            // gives 411.43, passed as 411.
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity,
                (AppServices.getScreenWidth(activity) / activity.resources.displayMetrics.density).toInt()
            )
        } else {
            AdSize.BANNER
        }

        // MAX_ADAPTIVE is a single enum constant, so each call overwrites its width and height,
        // and every holder of it sees the last size written.
        return AdModeEnum.MAX_ADAPTIVE.also {
            it.height = adSize.height
            it.width = adSize.width
        }
    }

    fun getExtras(): Map<String, Any?> {
        return HashMap<String, Any?>().also {
            // The returned map always holds just this one entry.
            it["kvtT"] = payloadData.priceThresholdForAdAdapter
        }
    }

    override fun cleanup() {
        // Clearing the reference makes repeat calls do nothing and getBannerView return null.
        adView?.let {
            it.destroy()
            adView = null
        }
    }
}
