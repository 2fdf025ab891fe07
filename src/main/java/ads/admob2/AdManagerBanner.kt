package ads.admob2

import ads.adx.AdxErrorMapper
import banner.BaseAdUnit
import android.app.Activity
import android.view.View
import app.ads.model2.AdModeEnum
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import config.AdConfig
import core.IbaState
import executor.TaskExecutorService
import info.AdLoadOptions
import kotlinx.coroutines.launch
import navidad.ads.AppServices
import results.PrivacyRegulation
import privacy.PrivacyProvider

/**
 * Concrete [BaseAdUnit] wrapping a Google Ad Manager S2S banner. The placement is parsed from the
 * placements map at construction; the ad string comes from an S2S bid and is loaded into an
 * [AdManagerAdView].
 */
class AdManagerBanner(
    adAdapterName: String,
    adNetworkName: String,
    autoLoad: Boolean,
    maxRetryDelay: Int,
    retryMultiplier: Int,
    priority: Int,
    placements: Map<*, *>,
    payload: RtbAdapterPayload?,
    priceFloor: ArrayList<*>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutorService,
    adapterConfig: AdConfig?,
    initialPrice: Double,
    payloadPrice: Double?,
) : BaseAdUnit(
        adAdapterName,
        adNetworkName,
        autoLoad,
        maxRetryDelay,
        retryMultiplier,
        priority,
        priceFloor,
        appServices,
        taskExecutorService,
        adapterConfig,
        initialPrice,
    ) {
    @JvmField
    var adView: AdManagerAdView? = null
    val adapterName: String
    @JvmField
    var price: Double?
    @JvmField
    val placement: String
    @JvmField
    val errorMapper: AdxErrorMapper
    @JvmField
    val payload: RtbAdapterPayload?

    @JvmField
    val privacyRegulation: PrivacyRegulation?
    @JvmField
    val adListener: BannerAdListener

    init {
        this.adapterName = adAdapterName
        // The starting price comes from payloadPrice, not initialPrice, which only goes to the
        // base class; it may stay null until updatePrice sets it.
        this.price = payloadPrice
        // The placement is parsed once here and reused for every bid and every ad view.
        this.placement = AdxPlacementData.fromMap(placements).placement
        this.errorMapper = AdxErrorMapper()
        this.payload = payload
        // The regulation is read once at construction, so later privacy changes do not alter the
        // flags sent in this unit's bids.
        this.privacyRegulation = (appServices.privacyProvider as PrivacyProvider).getRegulation()

        // Created last so every field the listener reads, such as errorMapper, is already
        // assigned; one instance is shared by every ad view this unit creates.
        this.adListener = BannerAdListener(this)
    }

    // --------------------------------------------
    // Starts the S2S bid request for the banner
    // --------------------------------------------
    override fun loadAd(activity: Activity) {
        // The base class attaches first. The bid then runs in the adapters' scope, so
        // loadAd returns before any ad exists.
        super.loadAd(activity)
        val scope = appServices.scopeProvider.scope
        scope.launch {
            this@AdManagerBanner.fetchBannerBid(activity)
        }
    }

    // --------------------------------------------
    // Returns the loaded view, if there is one
    // --------------------------------------------
    override fun getBannerView(): View? {
        // Returns null until a bid has loaded a view; notifyShown runs only when a view exists.
        val view: View? = adView
        if (view != null) {
            notifyShown()
        }
        return view
    }

    // --------------------------------------------
    // Updates adapter price
    // --------------------------------------------
    fun updatePrice(value: Double?) {
        this.price = value
    }

    fun currentPrice(): Double? = price

    // --------------------------------------------
    // Builds the load options for this banner
    // --------------------------------------------
    override fun buildRequestInfo(): AdLoadOptions {
        // The values below are fixed for this unit: one ad, not preloaded, not cached, cap -1,
        // IBA not set.
        val ibaStatus = IbaState.IBA_NOT_SET
        val counterValue = this.requestCounter.get()
        var adUnitId: String? = this.adUnit?.name
        // The unit's own ad unit wins; the default banner unit is the fallback.
        if (adUnitId == null) {
            adUnitId = this.adUnitSettings.defaultAdUnit.name
        }
        val loadFlags = this.adIndex
        val options = AdLoadOptions()
        options.requestId = counterValue
        options.maxCap = -1
        options.sdkId = sdkId
        options.ibaState = ibaStatus
        options.adIndex = loadFlags
        options.adCount = 1
        options.preloaded = false
        options.cached = false
        options.adUnitId = adUnitId
        options.extras = extras
        return options
    }

    // --------------------------------------------
    // Returns proper ad size container for provided activity
    // --------------------------------------------
    fun adSize(activity: Activity): AdModeEnum {
        val appServices = this.appServices
        // Adaptive sizing needs banners both adaptive and enabled in settings and not disabled by
        // the payload; otherwise the standard banner size is used.
        val disableAdaptive = payload?.getDisableAdaptiveBannerAdSize() == true
        val size =
            if (appServices.environment.bannerConfig.run { adaptiveSupported && adaptiveEnabled } && !disableAdaptive) {
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    activity,
                    (AppServices.getScreenWidth(activity) / activity.resources.displayMetrics.density).toInt(),
                )
            } else {
                AdSize.BANNER
            }
        // Both branches write the chosen size's width and height into MAX_ADAPTIVE.
        val result = AdModeEnum.MAX_ADAPTIVE
        result.height = size.height
        result.width = size.width
        return result
    }

    // --------------------------------------------
    // Releases the adapter
    // --------------------------------------------
    override fun cleanup() {
        // Clearing the reference makes getBannerView return null until another bid loads a view.
        adView?.destroy()
        adView = null
    }

    // --------------------------------------------
    // Creates ad view for specific banner placement
    // --------------------------------------------
    internal fun createAdManagerView(
        activity: Activity,
        placement: String,
        listener: AdListener,
    ): AdManagerAdView {
        val adView = AdManagerAdView(activity)
        // The parsed placement serves as the view's ad unit id.
        adView.setAdUnitId(placement)
        adView.setAdListener(listener)
        val appServices = this.appServices
        val disableAdaptive = payload?.getDisableAdaptiveBannerAdSize() == true
        val size =
            if (appServices.environment.bannerConfig.run { adaptiveSupported && adaptiveEnabled } && !disableAdaptive) {
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    activity,
                    (AppServices.getScreenWidth(activity) / activity.resources.displayMetrics.density).toInt(),
                )
            } else {
                AdSize.BANNER
            }
        // Both the standard banner and the chosen size are allowed, so the creative can fill
        // either; with adaptive off, the two sizes are identical.
        adView.setAdSizes(AdSize.BANNER, size)
        adView.setOnPaidEventListener { adValue: AdValue -> }
        return adView
    }
}
