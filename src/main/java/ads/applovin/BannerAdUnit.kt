/*
 * Loads one AppLovin MAX banner for an ad unit and reports its results back through the base
 * class. startLoading returns at once: a coroutine in the app scope waits for any pending SDK
 * init, initializes the SDK with the placement's key, and then builds and configures a MaxAdView
 * from the placement, the banner config and lastResponse before starting its load. BannerListener
 * holds this unit weakly and, on load, fills parameters, ecpmFloor and loadedAd. destroy sets a
 * volatile flag that the coroutine checks after it creates the view, so a view built after destroy
 * is torn down at once. Placement and payload are both parsed lazily from the same placements map.
 */
package ads.applovin

import ads.adapter.BaseAdUnit
import ads.adapter2.AdController
import ads.callback.AdAdapterCallbackDispatcher
import ads.filter.AdFilter
import info.AdLoadOptions
import navidad.ads.AppServices
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads.model2.AdModeEnum
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.ixtenix.inventory.navidad.adapters.applovin.payloads.ApplovinPayloadData
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal class BannerAdUnit(
    adAdapterName: String,
    adNetworkName: String,
    placements: Map<String, Any>,
    enabled: Boolean,
    replaceAction: Int,
    retryPolicy: Int,
    retryAction: Int,
    adapterFilters: List<AdFilter>?,
    appService: AppServices,
    config: AdAdapterCallbackDispatcher,
    ecpmFloor: Double,
    revenue: Double?,
) : BaseAdUnit(
    adAdapterName,
    adNetworkName,
    enabled,
    replaceAction,
    retryPolicy,
    retryAction,
    adapterFilters,
    appService,
    appService.taskExecutorService,
    config,
    ecpmFloor
), AdController {
    /**
     * Parsed once, on the first read of placement; NONE mode adds no locking around that first
     * parse.
     */
    private val placementsLazy = lazy(LazyThreadSafetyMode.NONE) { ApplovinPlacementData.fromMap(placements) }
    /**
     * Parsed from the same map as placement, but only when getBannerSize first reads payload.
     */
    private val payloadLazy = lazy(LazyThreadSafetyMode.NONE) { ApplovinPayloadData.fromMap(placements) }
    private val placement
        get() = placementsLazy.value
    private val payload
        get() = payloadLazy.value

    /**
     * Replaced on each load; the coroutine destroys the previous view before storing the new one.
     */
    var bannerView: MaxAdView? = null
    private var revenue: Double? = revenue
    /**
     * Written by BannerListener.onAdLoaded.
     */
    var loadedAd: MaxAd? = null
    /**
     * Filled by the revenue listener with impression params and by BannerListener with revenue
     * keys; getParameters returns this same map, not a copy.
     */
    internal val parameters = LinkedHashMap<String, String>()
    /**
     * Volatile because destroy and the load coroutine may touch it from different threads.
     */
    @Volatile
    private var destroyed = false

    override fun startLoading(activity: Activity) {
        super.startLoading(activity)
        // Cleared so that a new load after an earlier destroy keeps its view.
        destroyed = false
        testFilterApplied = true
        val price2 = lastResponse
        if (price2 != null) {
            val price3 = price2.price
            if (price3 != null) {
                val factor = lastResponse?.floorPrice ?: 1.0
                val finalPrice = factor.toDouble() * price3
                if (finalPrice != 0.0) {
                    val df = DecimalFormat("#.####", DecimalFormatSymbols(Locale.ENGLISH)).apply {
                        roundingMode = RoundingMode.HALF_DOWN
                    }
                    df.format(finalPrice)
                }
            }
        }
        val price4 = lastResponse
        if (price4 != null) {
            val price5 = price4.price
            if (price5 != null) {
                if (price5 != 0.0) {
                    val df = DecimalFormat("#.####", DecimalFormatSymbols(Locale.ENGLISH)).apply {
                        roundingMode = RoundingMode.HALF_DOWN
                    }
                    df.format(price5)
                }
            }
        }
        val scopedContext = appServices.scopeProvider
        // The work below runs after startLoading has returned, so view stays null until the
        // coroutine stores the banner.
        scopedContext.scope.launch {
            // Waits for an init job still in progress, if there is one, before initialize is
            // called again.
            AppLovinHelper.initSdkJob?.join()

            AppLovinHelper.initialize(
                SdkInitAction(
                    placement.sdkKey,
                    activity,
                    isBidding,
                    adNetworkName,
                    appServices
                )
            )

            // Read once here and used below for both the local extras and the price parameter.
            val adData = lastResponse

            val newPlacementTs = placement
            // Only adaptiveEnabled is checked here, while getBannerSize also needs
            // adaptiveSupported and the payload flag.
            val adaptive = appServices.environment.bannerConfig.adaptiveEnabled

            // The weak reference keeps the view's listener from holding this unit alive.
            val listener = BannerListener(WeakReference(this@BannerAdUnit))

            // forwards paid revenue of the banner
            val revenueCallback = { paidAd: MaxAd -> parameters.putAll(AppLovinHelper.buildImpressionParams(paidAd)) }

            // create and build the MaxAdView
            val created = MaxAdView(newPlacementTs.zoneId, activity).apply {
                setListener(listener)
                setRevenueListener { paidAd -> revenueCallback(paidAd) }
                // When the placement does not allow caching, precaching is turned off.
                if (!newPlacementTs.caching) {
                    setExtraParameter("disable_precache", "true")
                }
                if (!adaptive) {
                    setExtraParameter("adaptive_banner", "false")
                    setExtraParameter("force_banner", "true")
                } else {
                    // The adaptive banner height is in dp and is converted to pixels; the width
                    // fills the parent.
                    val pxHeight = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).height)
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pxHeight)
                    setExtraParameter("adaptive_banner", "true")
                }
                setExtraParameter("allow_pause_auto_refresh_immediately", "true")

                // local params from data
                if (adData != null) {
                    // Metadata of the first entry becomes local extras; each key is cast to
                    // String, so a non-String key throws ClassCastException.
                    adData.firstEntry?.metadata?.let { meta ->
                        for ((key, value) in meta) {
                            key.toString()
                            value.toString()
                            setLocalExtraParameter(key as String, value)
                        }
                    }
                }

                // price param
                adData?.let { price3 ->
                    price3.price?.let {
                        // A missing floorPrice counts as 1.0: price 2.0 and floorPrice null send
                        // "2.0", and price 2.0 with floorPrice 0.5 sends "1.0".
                        val finalPrice = (price3.floorPrice ?: 1.0).toDouble() * it
                        setExtraParameter("jC7Fp", finalPrice.toString())
                    }
                }

                // Auto refresh is stopped before the first load.
                stopAutoRefresh()

                // load the banner
                loadAd()
            }

            // The old view is destroyed before it is replaced.
            bannerView?.destroy()
            bannerView = created
            // destroy may have run while the coroutine was suspended; in that case the new view is
            // destroyed and not kept.
            if (destroyed) {
                created.destroy()
                bannerView = null
            }
        }
    }

    /**
     * Each read calls attachView when a banner exists; it yields null until the coroutine has
     * stored one.
     */
    override val view: View?
        get() = bannerView?.also { attachView() }

    override fun setBidPrice(revenue: Double?) {
        this.revenue = revenue
    }

    override fun getBidPrice(): Double? {
        return revenue
    }

    /**
     * adUnitId comes from adUnits, falls back to lastResponse's adUnits, and is null if both are
     * null; adIndex -1, adCount 1 and cached true are fixed.
     */
    override fun createRequest(): AdLoadOptions {
        val consentState = app.applovin.AppLovinHelper.consentState
        val isEnabled = isBidding
        val currentSequence = sequence.get()
        val networkName = adNetworkName
        val adUnitId = (adUnits ?: lastResponse?.adUnits)?.name
        val retries = retryCount
        val currentOutcome = bidRequester
        val options = AdLoadOptions()
        options.requestId = currentSequence
        options.adIndex = -1
        options.sdkId = networkName
        options.ibaState = consentState
        options.retryCount = retries
        options.adCount = 1
        options.cached = true
        options.bidding = isEnabled
        options.adUnitId = adUnitId
        options.bidRequester = currentOutcome
        return options
    }

    /**
     * Returns MAX_ADAPTIVE carrying a size, or NORMAL. The width and height are written onto the
     * shared enum constant, so every holder of MAX_ADAPTIVE sees the size from the latest call.
     */
    override fun getBannerSize(activity: Activity): AdModeEnum {
        val localAppServices = appServices
        var adSize: AdModeEnum

        // adaptive banners only when the configuration allows them and the payload does not disable them
        val shouldUseAdaptive = run {
            // A null disableAdaptiveBanners counts as not disabled.
            val notDisabled = payload.disableAdaptiveBanners != true
            val bannerConfig = localAppServices.environment.bannerConfig
            bannerConfig.adaptiveSupported && bannerConfig.adaptiveEnabled && notDisabled
        }

        if (shouldUseAdaptive) {
            // Falls back to the fixed banner size when no adaptive size is returned.
            val adaptiveSize = (MaxAdFormat.BANNER.getAdaptiveSize(activity)
            ?: MaxAdFormat.BANNER.size)
            adSize = AdModeEnum.MAX_ADAPTIVE.apply {
                width = adaptiveSize.width
                height = adaptiveSize.height
            }
        } else {
            adSize = AdModeEnum.NORMAL
        }

        return adSize
    }

    override fun getParameters(): Map<String, String> {
        return parameters
    }

    override fun destroy() {
        // The flag is set first so that a load still in flight drops the view it creates.
        destroyed = true
        this.bannerView?.destroy()
        this.bannerView = null
    }
}
