package ads.adx

import android.app.Activity
import android.view.View
import app.ads.model2.AdModeEnum
import app.ads.model2.CreativeApi
import app.dispatch3.DispatchTask
import app.media.MediaUtils
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData
import ads.base.BaseAdUnit
import ads.config.AdConfig2
import ads.request.AdLoadOptions
import ads.context.AdContext
import ads.context.TaskExecutorService
import ads.adapter2.AdFormat2
import ads.api.AdapterInterface
import navidad.ads.AppServices

/**
 * Adx banner unit; adView holds the loaded view until destroy.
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
    adContext: AdContext,
    enchere: AdConfig2,
    private val adRequestFactory: AdRequestFactory2,
    private val adxPrivacyConfigurator: AdxPrivacyConfigurator,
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
), AdapterInterface {

    private val placementData = AdxPlacementData.fromMap(placementMap)
    private val payloadData = AdxPayloadData.fromMap(payloadMap)
    private val errorMapper = AdxErrorMapper()
    var adView: AdManagerAdView? = null

    override fun showAd(activity: Activity) {
        // Base bookkeeping runs first, then dispatch task 4 goes to the executor.
        super.showAd(activity)
        (adContext as TaskExecutorService).execute(
            DispatchTask(4, this, activity)
        )
    }

    override fun getAdView(): View? {
        // May return null before a load or after destroy.
        onAdViewRequested()
        return adView
    }

    /**
     * No preparation step; null signals nothing to await.
     */
    override suspend fun prepareAd(activity: Activity): Unit? = null

    override fun buildRequest(): AdLoadOptions {
        val ibaStatus = AdFormat2.IBA_NOT_SET
        // Takes the counter's current value without incrementing it.
        val requestId = loadCounter.get()
        // Falls back to the context's default ad units when none are set.
        val adUnitId = (adUnits ?: context.defaultAdUnits).id
        val priority = priority
        return AdLoadOptions().also {
            it.requestId = requestId
            it.position = -1
            it.providerId = adProviderId
            it.ibaStatus = ibaStatus
            it.priority = priority
            it.requestType = 1
            it.isBidding = false
            it.isRetry = false
            it.adUnitId = adUnitId
            it.bidRequester = bidRequester
        }
    }

    override fun getAdSize(): CreativeApi? = null

    override fun getBannerSize(activity: Activity): AdModeEnum {
        // Adaptive only when both settings allow it; a null disableAdaptiveBanners counts as
        // allowed.
        val adSize = if (
            appServices.settings.banners.adaptiveEnabled &&
            appServices.settings.banners.adaptiveSupported &&
            payloadData.disableAdaptiveBanners != true
        ) {
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity,
                MediaUtils.pxToDp(AppServices.getWidth(activity))
            )
        } else {
            AdSize.BANNER
        }

        // Always returns MAX_ADAPTIVE carrying the chosen size, e.g. 320x50 for AdSize.BANNER.
        return AdModeEnum.MAX_ADAPTIVE.also {
            it.height = adSize.height
            it.width = adSize.width
        }
    }

    override fun getExtras(): Map<String, Any?> {
        return HashMap<String, Any?>().also {
            // Price threshold from the payload, sent under the "kvtT" key.
            it["kvtT"] = payloadData.priceThresholdForAdAdapter
        }
    }

    override fun destroy() {
        // Clearing the reference makes repeat calls do nothing and getAdView return null.
        adView?.let {
            it.destroy()
            adView = null
        }
    }
}
