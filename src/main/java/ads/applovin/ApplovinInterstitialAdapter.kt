/*
 * Wraps an AppLovin MAX interstitial as an ad provider. loadAd starts a coroutine on the app scope
 * that waits for any pending SDK start, initializes the SDK with the placement's key and builds
 * the ad through AppLovinHelper, with a listener that holds this adapter only weakly. Load results
 * reach the adapter later through InterstitialAdListener2, which fills parameters and the
 * response's expiry. showAd checks that expiry first, then whether the SDK reports the ad ready.
 * The bid price is kept apart in priceEstimate.
 */
package ads.applovin

import ads.adapter2.BaseAdProvider
import ads.callback.AdAdapterCallbackDispatcher
import ads.filter.AdFilter
import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData
import errors.AdError2
import info.AdLoadOptions
import java.lang.ref.WeakReference
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.time.Duration
import kotlinx.coroutines.launch
import navidad.ads.AppServices

class ApplovinInterstitialAdapter constructor(
    adAdapterName: String,
    adNetworkName: String,
    placements: Map<*, *>,
    bidding: Boolean,
    priority: Int,
    adapterFilters: List<AdFilter>?,
    appService: AppServices,
    adAdapterCallbackDispatcher: AdAdapterCallbackDispatcher,
    ecpmFloor: Double,
    val expirationInterval: Duration,
    priceEstimate: Double?
) : BaseAdProvider(
    adAdapterName,
    adNetworkName,
    bidding,
    priority,
    adapterFilters,
    appService,
    appService.taskExecutorService,
    adAdapterCallbackDispatcher,
    ecpmFloor,
    ) {
    /**
     * Parsed once from the placement map at construction; its sdkKey feeds SDK setup and the whole
     * object is handed to createAd on every load.
     */
    private val placement = ApplovinPlacementData.fromMap(placements)

    /**
     * One map shared by the revenue listener below and by the load listener, which writes revenue
     * keys into it; getParameters hands out this same instance.
     */
    internal val parameters = LinkedHashMap<Any, Any>()

    /**
     * Stays null until the launched coroutine finishes, so a showAd before then takes the
     * not-ready path.
     */
    var interstitialAd: MaxInterstitialAd? = null
    var priceEstimate: Double? = priceEstimate
        private set

    override fun fetchAd() {}

    override fun loadAd(activity: Activity) {
        testFilterApplied = true

        lastResponse?.run {
            price?.let {
                val net = floorPrice ?: 1.0
                val price = it * net
                if (price != 0.0) {
                    val df = DecimalFormat("#.####", DecimalFormatSymbols(Locale.ENGLISH))
                    df.roundingMode = RoundingMode.HALF_DOWN
                    df.format(price)
                }
            }
        }

        lastResponse?.price?.let {
            if (it != 0.0) {
                val df = DecimalFormat("#.####", DecimalFormatSymbols(Locale.ENGLISH))
                df.roundingMode = RoundingMode.HALF_DOWN
                df.format(it)
            }
        }

        appServices.scopeProvider.scope.launch {
            // Waits for an SDK start already in progress, if any, before asking for initialization
            // again.
            AppLovinHelper.initSdkJob?.await()
            AppLovinHelper.initialize(SdkInitAction(
                placement.sdkKey,
                activity,
                isBidding,
                adNetworkName,
                appServices
            ))
            val data = this@ApplovinInterstitialAdapter.placement
            // The weak reference keeps the listener from holding the adapter alive; once it is
            // collected every callback does nothing.
            val listener = InterstitialAdListener2(WeakReference(this@ApplovinInterstitialAdapter))
            val ad = AppLovinHelper.createAd(activity, lastResponse, data, listener)
            // A paid impression's revenue is kept with the ad's parameters.
            ad.setRevenueListener { parameters.putAll(AppLovinHelper.buildImpressionParams(it)) }
            // The old instance is destroyed only after its replacement exists, so repeated loads
            // leave one live SDK ad.
            this@ApplovinInterstitialAdapter.interstitialAd?.destroy()
            this@ApplovinInterstitialAdapter.interstitialAd = ad
        }
    }

    override fun showAd(activity: Activity) {
        // Expiry is tested before readiness, so an expired ad reports code 2 even when the SDK
        // says it is ready.
        var isExpired = false
        lastResponse?.firstEntry?.let {
            if (it.isExpired()) {
                isExpired = true
            }
        }
        if (isExpired) {
            dispatchResult(
                AdError2(
                    2,
                    "Ad expired interval"
                )
            )
        } else {
            if (interstitialAd?.isReady == true) {
                // The impression is reported just before the SDK is asked to show.
                dispatchImpression()
                interstitialAd?.showAd()
            } else {
                dispatchResult(
                    AdError2(
                        1,
                        "Applovin mediation ad not ready"
                    )
                )
            }
        }
    }

    override fun destroy() {
        interstitialAd?.destroy()
    }

    /**
     * Overwrites the estimate passed to the constructor; null is accepted and getBidPrice then
     * returns null.
     */
    override fun setBidPrice(price: Double?) {
        this.priceEstimate = price
    }

    override fun getBidPrice() = priceEstimate

    override fun createRequest(): AdLoadOptions {
        val format = app.applovin.AppLovinHelper.consentState

        return AdLoadOptions().apply {
            sdkId = adNetworkName
            // Prefers the adapter's own ad units, falls back to those of the last response, and
            // gives null when neither is set.
            adUnitId = (adUnits ?: lastResponse?.adUnits)?.name
            ibaState = format
            retryCount = this@ApplovinInterstitialAdapter.retryCount
            priority = 1
            cached = true
            bidding = isBidding
            bidRequester = this@ApplovinInterstitialAdapter.bidRequester
        }
    }

    override fun getParameters(): MutableMap<Any, Any> {
        return parameters
    }
}
