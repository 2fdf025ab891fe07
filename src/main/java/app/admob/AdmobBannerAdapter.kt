/*
 * Loads a banner ad from the ad markup of a won bid, keeps the resulting AdView until it is handed
 * out or destroyed, and reports each outcome through the notify methods of the base ad unit.
 * loadAd builds the view from three things: the bid markup, the placement's ad unit id, and a size
 * chosen by getBannerAdSize. getSignals uses the same size rule to report query info and
 * dimensions for bidding. The parsed placement and payload data, the bid, the error mapper, the
 * configurator and the view listener are all lazy, so each is created on first use. configure
 * rewrites the process-wide MobileAds request configuration, so it affects every request made
 * after it.
 */
package app.admob

import android.content.res.Resources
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
import config.AdConfig
import errors.AdError2
import executor.TaskExecutorService
import core.IbaState
import listener.AdAdapterInfo
import java.lang.ref.WeakReference
import app.ads.model2.AdModeEnum
import app.ads.model2.CreativeApi
import info.AdLoadOptions
import rtb.AdapterInterface
import navidad.ads.AppServices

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
    adRequest: AdConfig,
    floorPrice: Double,
    val listener: AdAdapterInfo?,
) : BaseAdUnit(
    adAdapterName, adNetworkName, consentRequired, loadPriority,
    tmax, extraParams, adUnits, appService, taskExecutorService, adRequest, floorPrice
), AdapterInterface {
    val adFormat: AdFormat = AdFormat.BANNER
    var adView: AdView? = null
    private val placementData = lazy(PayloadParser(16, placements))
    private val payloadData = lazy(PayloadParser(17, gdemConfig))
    /**
     * The bid is captured on the first read and cached, so a later change to bid is not seen by
     * this adapter.
     */
    private val rtbContext = lazy { bid }
    private val errorMapper = lazy { AdErrorMapper() }
    private val configurator = lazy { AdmobRequestConfigurator(appService) }
    /**
     * The AdView listener gets this adapter only through a WeakReference, so the view does not
     * hold the adapter strongly.
     */
    private val bannerAdListener = lazy { WeakAdListener(WeakReference(this)) }

    internal fun getErrorMapper(): AdErrorMapper = errorMapper.value as AdErrorMapper

    internal fun getRtbContext(): BidData? = rtbContext.value as BidData?

    internal fun loadAdCallback() {
        // Takes the won bid's price, null without a bid. It is set before notifyLoaded so
        // listeners already see it.
        bidPrice = getRtbContext()?.price
        notifyLoaded()
    }

    override fun loadAd(activity: Activity) {
        // A missing bid or a bid without markup both fall through to the no-fill failure below.
        getRtbContext()?.adMarkup?.let { adString ->
            val adRequest = AdRequest.Builder()
                .setAdString(adString)
                .build()
            AdView(activity).apply {
                adListener = bannerAdListener.value
                adUnitId = (placementData.value as AdmobPlacementData).placement
                setAdSize(getBannerAdSize(activity))
                loadAd(adRequest)
            }.also {
                // The view is stored even while its load is still pending, and getBannerView hands
                // it out later.
                adView?.destroy()
                adView = it
            }
        } ?: run {
            val reason = "Admob $adFormat returned no fill"
            notifyLoadFailed(AdError2(7, reason))
        }
    }

    // Adaptive only when the app settings allow it and the payload does not disable it
    private fun getBannerAdSize(activity: Activity): AdSize {
        val disableAdaptiveBanners = (payloadData.value as AdmobPayloadData).disableAdaptiveBanners == true
        // A null disableAdaptiveBanners counts as false because of == true. With adaptiveSupported
        // and adaptiveEnabled both true and the flag null, the size is adaptive. With the flag
        // true, or either setting false, the size is AdSize.BANNER.
        val adSize = when (appServices.environment.bannerConfig.run { adaptiveSupported && adaptiveEnabled } && !disableAdaptiveBanners) {
            true -> getAdaptiveAdSize(activity)
            false -> AdSize.BANNER
        }
        return adSize
    }

    private fun getAdaptiveAdSize(activity: Activity): AdSize {
        // The screen width is divided by the system display density and truncated. For example,
        // 1080 / 2.625 gives 411, which is the width passed to the anchored adaptive size.
        val adaptiveWidth = (AppServices.getScreenWidth(activity) / Resources.getSystem().displayMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adaptiveWidth)
    }

    /**
     * Every call that finds a view reports it as shown again. After cleanup, or before any load,
     * the call reports a show failure and returns null.
     */
    override fun getBannerView(): View? {
        return adView?.also {
            notifyShown()
        } ?: run {
            val error = AdError2(1, "Admob failed to show $adFormat ad. View was empty.")
            notifyShowFailed(error)
            null
        }
    }

    override fun configure(activity: Activity) {
        val configurator = configurator.value as AdmobRequestConfigurator
        val payloadData = payloadData.value as AdmobPayloadData

        // The builder starts from the current global configuration, so settings made elsewhere
        // carry over and only what the configurator applies changes.
        val configBuilder = MobileAds.getRequestConfiguration().toBuilder()

        configurator.applyContentRating(configBuilder, payloadData)

        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // This is a fresh local Bundle, separate from the adapter's extras property sent in
        // buildRequestInfo.
        val extras = Bundle()
        configurator.applyConsentSettings(preferences, consentGranted, extras, configBuilder)
        MobileAds.setRequestConfiguration(configBuilder.build())
    }

    override suspend fun getSignals(activity: Activity): Map<String, Any?> {
        // The size uses the same rule as loadAd, so the reported width and height match the view's
        // request as long as the settings and orientation stay the same between the two calls.
        val size = getBannerAdSize(activity)
        val queryInfo = QueryInfoGenerator.getQueryInfo(
            activity,
            adFormat,
            (placementData.value as AdmobPlacementData).requestAgent,
            size
        )
        return mapOf(
            "AdMob" to mapOf(
                "gdem_signals" to queryInfo,
                "banner_w" to size.width,
                "banner_h" to size.height
            )
        )
    }

    /**
     * Width and height are fixed at -1 here; the real banner size travels in the signals instead.
     * The ad unit falls back to the default one from the settings when none is set.
     */
    override fun buildRequestInfo() = AdLoadOptions().apply {
        width = -1
        height = -1
        sdkId = this@AdmobBannerAdapter.sdkId
        adUnitId = (adUnit ?: adUnitSettings.defaultAdUnit).name
        ibaState = IbaState.IBA_NOT_SET
        priority = this@AdmobBannerAdapter.priority
        version = 1
        isTest = false
        consentGranted = this@AdmobBannerAdapter.consentGranted
        extras = this@AdmobBannerAdapter.extras
    }

    override fun getExtraInfo(): CreativeApi? = null

    /**
     * MAX_ADAPTIVE is a single enum instance, so writing its height and width here changes them
     * for every reader of that constant.
     */
    fun getAdaptiveSize(activity: Activity): AdModeEnum {
        val adSize = getBannerAdSize(activity)
        return AdModeEnum.MAX_ADAPTIVE.apply {
            height = adSize.height
            width = adSize.width
        }
    }

    /**
     * The map holds the bid's parameters, or is empty when there is no bid.
     */
    override fun getBidInfo(): Map<String, Any?> {
        val context = getRtbContext()
        return if (context != null) BidParams(context) else HashMap<String, Any?>()
    }

    /**
     * The priceThreshold is passed under the key kvtT even when it is null.
     */
    override fun getCustomParams(): Map<String, Any?> {
        val kvtT = (payloadData.value as AdmobPayloadData).priceThreshold
        return mapOf("kvtT" to kvtT)
    }

    /**
     * After cleanup, getBannerView reports a show failure until loadAd stores a new view.
     */
    override fun cleanup() {
        adView?.destroy()
        adView = null
    }
}
