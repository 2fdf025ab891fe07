package ads.applovin

import ads.integration.ApplovinIntegration
import android.app.Activity
import app.view.DispatchListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData
import java.lang.ref.WeakReference
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.time.Duration
import kotlinx.coroutines.launch
import navidad.ads.AppServices

/**
 * Interstitial adapter over AppLovin MAX. The ad is created asynchronously, so interstitialAd
 * stays null until the launched load finishes, and showAd reports not ready in the meantime.
 */
class ApplovinInterstitialAdapter constructor(
    adAdapterName: String,
    adNetworkName: String,
    placements: Map<*, *>,
    bidding: Boolean,
    priority: Int,
    adapterFilters: MutableList<*>,
    appService: AppServices,
    adAdapterCallbackDispatcher: AdAdapterCallbackDispatcher,
    ecpmFloor: Double,
    val expirationInterval: Duration,
    priceEstimate: Double?
) : AdAdapterBase(
    adAdapterName,
    adNetworkName,
    bidding,
    priority,
    adapterFilters,
    appService,
    appService.f,
    adAdapterCallbackDispatcher,
    ecpmFloor,
    ) {
    private val placement = ApplovinPlacementData.fromPlacements(placements)

    internal val parameters = LinkedHashMap<Any, Any>()

    var interstitialAd: MaxInterstitialAd? = null
    var priceEstimate: Double? = priceEstimate
        private set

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

        (f as AdContext).scope.launch {
            // Wait for any SDK init already running before starting this one.
            AppLovinHelper.initScope?.await()
            AppLovinHelper.initialize2(SdkInitAction(
                placement.sdkKey,
                activity,
                bidding,
                adNetworkName,
                appServices
            ))
            val data = this@ApplovinInterstitialAdapter.placement
            val listener = InterstitialAdListener2(WeakReference(this@ApplovinInterstitialAdapter))
            val ad = AppLovinHelper.createAd(activity, lastResponse, data, listener)
            ad.setRevenueListener(DispatchListener(this@ApplovinInterstitialAdapter))
            this@ApplovinInterstitialAdapter.interstitialAd = ad
        }
    }

    override fun showAd(activity: Activity) {
        // Expiry is checked first, so an expired entry is reported with code 2 even when the ad is
        // ready.
        var isExpired = false
        lastResponse?.firstEntry?.let {
            if (it.isExpired()) {
                isExpired = true
            }
        }
        if (isExpired) {
            dispatchResult(
                MaskEvaluator(
                    2,
                    "Ad expired interval"
                )
            )
        } else {
            if (interstitialAd?.isReady == true) {
                // The impression is dispatched before showAd, so it is counted even if display
                // later fails.
                dispatchImpression()
                interstitialAd?.showAd()
            } else {
                dispatchResult(
                    MaskEvaluator(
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

    override fun setBidPrice(price: Double?) {
        // After construction, only setBidPrice changes the estimate. getBidPrice returns it as is,
        // null included.
        this.priceEstimate = price
    }

    override fun getBidPrice() = priceEstimate

    override fun createRequest(): AdLoadOptions {
        val format = ApplovinIntegration.getInstance().consentState

        // The ad unit id falls back to the last response's and is null when neither is set.
        // Priority is fixed at 1 whatever the constructor's priority.
        return AdLoadOptions(
            networkName = adNetworkName,
            adUnitId = adUnits?.id ?: lastResponse?.adUnits?.id,
            format = format,
            retryCount = retryCount,
            priority = 1,
            cached = true,
            bidding = bidding,
            bidRequester = bidRequester,
        )
    }

    /**
     * Returns the live map the load listener fills, not a copy.
     */
    override fun getParameters(): MutableMap<Any, Any> {
        return parameters
    }
}
