package app.admob

import adsize.AdSizeUtils
import admob.AdErrorMapper
import admob.AdmobRequestConfigurator
import admob.PayloadParser
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import banner.BaseAdUnit
import ads.bid.BidData
import ads.bid.BidParams
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import compliance.evaluator2.MaskEvaluator
import config.AdConfig2
import ads.rewarded.ConfiguratorFactory
import errors.AdError2
import executor.TaskExecutorService
import ads.adapter2.AdFormat2
import listener.AdAdapterInfo
import app.dispatch2.ErrorMapperFactory
import app.ads.model2.AdModeEnum
import app.ads.model2.CreativeApi
import options.AdLoadOptions
import rtb.AdapterInterface
import navidad.ads.AppServices

/**
 * Banner adapter that renders a header-bidding win. It builds an AdView from the bid's ad string
 * and hands that view out on show.
 */
class AdmobBannerAdapter(
    adAdapterName: String,
    adNetworkName: String,
    loadPriority: Int,
    tmax: Int,
    extraParams: Int,
    consentRequired: Boolean,
    placements: Map<*, *>,
    gdemConfig: Map<*, *>?,
    adUnits: ArrayList<*>?,
    appService: AppServices,
    taskExecutorService: TaskExecutorService,
    adRequest: AdConfig2?,
    floorPrice: Double,
    val listener: AdAdapterInfo?,
) : BaseAdUnit(
    adAdapterName, adNetworkName, consentRequired, loadPriority,
    tmax, extraParams, adUnits, appService, taskExecutorService, adRequest, floorPrice
), AdapterInterface {
    val adFormat: AdFormat = AdFormat.BANNER
    var adView: AdView? = null
    /**
     * Each lazy value is computed once, on first access, and then reused for the life of the
     * adapter.
     */
    private val placementData = lazy(PayloadParser(16, placements))
    private val payloadData = lazy(PayloadParser(17, gdemConfig))
    private val rtbContext = lazy(BannerLazyInitializer(this, 0))
    private val errorMapper = lazy(ErrorMapperFactory(26))
    private val configurator = lazy(ConfiguratorFactory(appService, 3))
    private val bannerAdListener = lazy(BannerLazyInitializer(this, 1))

    internal fun getErrorMapper(): AdErrorMapper = errorMapper.value as AdErrorMapper

    internal fun getRtbContext(): BidData? = rtbContext.value as BidData?

    internal fun loadAdCallback() {
        // Takes the price of the first bid. It stays null when there is no bid context, no seat
        // bid, or an empty bid list. It is set before notifyLoaded so listeners already see it.
        bidPrice = getRtbContext()?.seatBid?.bid?.firstOrNull()?.price
        notifyLoaded()
    }

    override fun load(activity: Activity) {
        // Without an ad string in the bid there is nothing to render. The load then ends at once
        // as a no-fill error and no AdView is created.
        getRtbContext()?.adString?.let { adString ->
            val adRequest = AdRequest.Builder()
                .setAdString(adString)
                .build()
            // The listener, unit id and size are all set before loadAd, because the view needs
            // them in place before a request starts.
            AdView(activity).apply {
                adListener = bannerAdListener.value as BannerAdListener
                adUnitId = (placementData.value as AdmobPlacementData).placement
                setAdSize(getBannerAdSize(activity))
                loadAd(adRequest)
            }.also {
                // The view is stored even while its load is still pending, and provideView hands
                // it out later.
                adView = it
            }
        } ?: run {
            val reason = "Admob $adFormat returned no fill"
            notifyLoadError(AdError2(7, reason))
        }
    }

    // Adaptive only when the app settings allow it and the payload does not disable it
    private fun getBannerAdSize(activity: Activity): AdSize {
        // A null payload value counts as false, so adaptive sizing stays allowed unless the
        // payload sets it to true.
        val disableAdaptiveBanners = (payloadData.value as AdmobPayloadData).disableAdaptiveBanners == true
        // Both the adaptive and the anchored flags must be set. Otherwise the fixed standard
        // banner size is used.
        val adSize = when (appServices.settings.flags.run { adaptive && anchored } && !disableAdaptiveBanners) {
            true -> getAdaptiveAdSize(activity)
            false -> AdSize.BANNER
        }
        return adSize
    }

    private fun getAdaptiveAdSize(activity: Activity): AdSize {
        // The adaptive width comes from the screen width. The SDK then picks the height for the
        // current orientation.
        val adaptiveWidth = AdSizeUtils.toAdWidth(AppServices.getScreenWidth(activity))
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adaptiveWidth)
    }

    override fun provideView(): View? {
        // Showed is reported as soon as a view exists. A null view reports a show error and
        // returns null instead.
        return adView?.also {
            notifyShowed()
        } ?: run {
            val error = MaskEvaluator(1, "Admob failed to show $adFormat ad. View was empty.")
            notifyShowError(error)
            null
        }
    }

    override fun configure(activity: Activity) {
        val configurator = configurator.value as AdmobRequestConfigurator
        val payloadData = payloadData.value as AdmobPayloadData

        // Starts from the current global configuration so settings not touched here are kept. The
        // result applies to every request in the process, not only this adapter's.
        val configBuilder = MobileAds.getRequestConfiguration().toBuilder()

        configurator.applyContentRating(configBuilder, payloadData)

        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val extras = Bundle()
        configurator.applyConsentSettings(preferences, consentRequired, extras, configBuilder)
        MobileAds.setRequestConfiguration(configBuilder.build())
    }

    override suspend fun getSignals(activity: Activity): Map<String, Any?> {
        // Uses the same size decision as load, so the signals describe the size that will actually
        // be requested.
        val size = getBannerAdSize(activity)
        val queryInfo = QueryInfoGenerator.getQueryInfo(
            activity,
            adFormat,
            (placementData.value as AdmobPlacementData).requestAgent,
            size
        )
        // AdSize width and height are in dp.
        return mapOf(
            "AdMob" to mapOf(
                "gdem_signals" to queryInfo,
                "banner_w" to size.width,
                "banner_h" to size.height
            )
        )
    }

    override fun buildRequestInfo() = AdLoadOptions().apply {
        width = -1
        height = -1
        adNetworkName = this@AdmobBannerAdapter.adNetworkName
        adUnitId = adUnits?.id ?: adUnitConfig?.adUnits?.id
        ibaType = AdFormat2.IBA_NOT_SET
        loadPriority = this@AdmobBannerAdapter.loadPriority
        version = 1
        isTest = false
        consentRequired = this@AdmobBannerAdapter.consentRequired
        extraParams = this@AdmobBannerAdapter.extraParams
    }

    override fun getExtraInfo(): CreativeApi? = null

    override fun getAdaptiveSize(activity: Activity): AdModeEnum {
        val adSize = getBannerAdSize(activity)
        // MAX_ADAPTIVE is a single shared enum instance, so anyone holding it reads the size
        // written by the most recent call.
        return AdModeEnum.MAX_ADAPTIVE.apply {
            height = adSize.height
            width = adSize.width
        }
    }

    override fun getBidInfo(): Map<String, Any?> {
        val context = getRtbContext()
        // Returns an empty map when there is no bid context.
        return if (context != null) BidParams(context) else HashMap<String, Any?>()
    }

    override fun getCustomParams(): Map<String, Any?> {
        val kvtT = (payloadData.value as AdmobPayloadData).priceThreshold
        return mapOf("kvtT" to kvtT)
    }

    override fun resetAd() {
        adView = null
    }
}
