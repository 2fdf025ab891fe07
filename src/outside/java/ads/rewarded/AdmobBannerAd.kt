/*
 * Banner ad unit for Google Mobile Ads: showAd stores the activity in AdRequestHelper and launches
 * loadBanner on the shared ad scope, and getBannerView later hands out adView if it is set.
 * Placement and payload settings are parsed lazily from the constructor maps and read by the
 * loader, which also uses the IBA configurator. resolveAdMode and the loader choose the same
 * adaptive or fixed size, and createLoadOptions describes each request using the base class's load
 * counter.
 */
package ads.rewarded

import admob.AdErrorMapper
import admob.AdmobRequestConfigurator
import admob.PayloadParser
import android.app.Activity
import android.view.View
import app.ads.model2.AdModeEnum
import app.dispatch2.ErrorMapperFactory
import app.media.MediaUtils
import app.regulation.ConsentManager
import banner.BaseAdUnit
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import common.AdContext
import common.TaskExecutorService
import compliance.evaluator2.MaskEvaluator
import config.AdConfig2
import kotlinx.coroutines.launch
import navidad.ads.AppServices
import options.AdLoadOptions
import java.lang.ref.WeakReference

class AdmobBannerAd(
    adProviderId: String,
    adNetworkName: String,
    isBidding: Boolean,
    rank: Int?,
    priority: Int,
    limit: Int,
    list: ArrayList<*>,
    appServices: AppServices,
    taskExecutorService: TaskExecutorService,
    config2: AdConfig2,
    placements: Map<*, *>,
    payloadMap: Map<*, *>,
    ecpmFloor: Double
) : BaseAdUnit(
    adProviderId, adNetworkName, isBidding,
    rank, priority, limit,
    list, appServices,
    taskExecutorService, config2, ecpmFloor
) {
    /**
     * Null until assigned elsewhere; getBannerView treats null as not ready.
     */
    internal var adView: AdView? = null
    internal val adapterPlacements: AdmobPlacementData by lazy(PayloadParser(10, placements))
    internal val adapterPayload: AdmobPayloadData by lazy(PayloadParser(11, payloadMap))
    private val errorMapper: AdErrorMapper by lazy(ErrorMapperFactory(19))
    internal val admobIbaConfigurator: AdmobRequestConfigurator by lazy(
        IbaConfiguratorFactory(appServices, 0)
    )
    private val parameters = LinkedHashMap<String, Any>()

    override fun fetchAd() {}

    override fun resolveAdMode(activity: Activity): AdModeEnum? {
        val services = appServices
        // Uses the adaptive size only when the settings both support and enable it and the payload
        // does not set disableAdaptiveBanners to true; a null flag counts as allowed. The width
        // passed is the screen width converted from pixels to dp.
        val adSize = if (services.settings.bannerConfig.adaptiveSupported && services.settings.bannerConfig.adaptiveEnabled && adapterPayload.disableAdaptiveBanners != true) {
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity,
                MediaUtils.pxToDp((AppServices.getScreenWidth(activity)))
            )
        } else {
            AdSize.BANNER
        }
        // MAX_ADAPTIVE is one shared enum instance, so these writes change the size that every
        // holder of it sees.
        val adMode = AdModeEnum.MAX_ADAPTIVE
        adMode.height = adSize.getHeight()
        adMode.width = adSize.getWidth()
        return adMode
    }

    override fun showAd(
        activity: Activity
    ) {
        testFilterApplied = true
        super.showAd(activity)
        // A weak reference, so storing the activity here does not keep it from being collected.
        AdRequestHelper.activityRef = WeakReference<Activity>(activity)
        (appServices.scopeProvider as AdContext).scope.launch {
            loadBanner(
                this@AdmobBannerAd,
                activity
            )
        }
    }

    override fun getBannerView(): View? {
        val adView = adView
        if (adView != null) {
            dispatchShow()
            return adView
        }
        dispatchResult(MaskEvaluator(1, "Admob banner ad not ready to show"))
        return null
    }

    override fun createLoadOptions(): AdLoadOptions {
        val counter = loadCounter.get()
        val ibaStatus = ConsentManager.ibaStatus
        // Prefers adUnits and falls back to the last response's; if both are null the !! throws
        // NullPointerException.
        val adUnits = this.adUnits ?: lastResponse!!.adUnits;
        val adUnitId = adUnits.getId();
        val options = AdLoadOptions()
        // Each request is numbered from the current load counter.
        options.sequenceNumber = counter
        options.position = -1
        options.networkName = adNetworkName
        options.ibaStatus = ibaStatus
        options.offset = 0
        options.count = 1
        options.enabled = true
        options.bidding = isBidding
        options.adUnitId = adUnitId
        options.bidRequester = bidRequester
        return options
    }

    override fun getExtras(): Map<String, Any?> {
        return parameters
    }
}
