/*
 * Interstitial ad adapter for AppLovin MAX, built on AdapterBase. loadAd launches a coroutine that
 * first awaits AppLovinHelper.initialize and only then calls createAd, which registers the zone
 * id, applies bid data and starts loading. The returned ad is stored for showAd and carries an
 * InterstitialWeakListener over a weak reference to this adapter. showAd checks expiry before
 * readiness and dispatches the impression before showing.
 */
package ads.applovin

import android.app.Activity
import callbacks.AdAdapterCallbackDispatcher
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData
import errors.BidMachineError
import executors.AdContext
import interstitial.AdapterBase
import java.lang.ref.WeakReference
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.time.Duration
import kotlinx.coroutines.launch
import navidad.ads.AppServices
import network.AppLovinIntegration
import options.AdLoadOptions

class InterstitialAdapter(
    adAdapterName: String,
    adNetworkName: String,
    placements: Map<String, Any>,
    isBidding: Boolean,
    retryCount: Int,
    adapterFilters: List<Any>,
    appService: AppServices,
    adAdapterCallbackDispatcher: AdAdapterCallbackDispatcher,
    timeout: Double,
    expiryDuration: Duration,
    price: Double?
) : AdapterBase(
    adAdapterName, adNetworkName, isBidding, retryCount,
    adapterFilters, appService, appService.adContext, adAdapterCallbackDispatcher, timeout
) {

    /**
     * Parsed once at construction; its sdkKey and zone id drive initialization and ad creation.
     */
    private val placement = ApplovinPlacementData.fromMap(placements)
    private var interstitialAd: MaxInterstitialAd? = null
    internal val parameterMap = mutableMapOf<String, Any?>()
    /**
     * Starts at the constructor's price and changes only through setPrice.
     */
    private var priceValue: Double? = price
    internal val expiryDuration = expiryDuration

    override fun loadAd(activity: Activity) {
        loadRequested = true
        lastResponse?.price?.let { price ->
            val adjustedPrice = (lastResponse?.floorPrice ?: 1.0).toDouble() * price
            if (adjustedPrice != 0.0) {
                val format = DecimalFormat("#.####", DecimalFormatSymbols(Locale.ENGLISH))
                format.roundingMode = RoundingMode.HALF_DOWN
                format.format(adjustedPrice)
            }
        }
        lastResponse?.price?.let { price ->
            if (price != 0.0) {
                val format = DecimalFormat("#.####", DecimalFormatSymbols(Locale.ENGLISH))
                format.roundingMode = RoundingMode.HALF_DOWN
                format.format(price)
            }
        }

        (adContext as AdContext).scope.launch {
            // Suspends until the SDK reports initialization, or returns at once for a known SDK
            // key, so the ad is never created before that.
            AppLovinHelper.initialize(
                SdkInitAction(placement.sdkKey, activity, isBidding, adNetworkName, appServices)
            )
            // Stored only after createAd has already started loading, so until then showAd finds
            // no ad and reports code 1.
            interstitialAd = AppLovinHelper.createAd(
                activity,
                lastResponse,
                placement,
                InterstitialWeakListener(WeakReference(this@InterstitialAdapter))
            )
        }
    }

    override fun showAd(activity: Activity) {
        // Holds the response's first entry, whose expiry is checked first.
        val waterfallError = lastResponse?.firstEntry

        when {
            // An expired ad fails with code 2 even when MAX reports it ready.
            waterfallError?.isExpired() == true -> {
                dispatchResult(BidMachineError(2, "Ad expired interval"))
            }
            interstitialAd?.isReady == true -> {
                dispatchImpression()
                interstitialAd?.showAd()
            }
            else -> {
                dispatchResult(BidMachineError(1, "Applovin mediation ad not ready"))
            }
        }
    }

    override fun setPrice(price: Double?) {
        priceValue = price
    }

    override fun getPrice(): Double? = priceValue

    override fun destroy() {
        interstitialAd?.destroy()
    }

    override fun createRequest(): AdLoadOptions {
        val sdkInfo = AppLovinIntegration.sdkInfo
        // The adapter's own adUnit id wins, and the last response's is the fallback; both may be
        // null.
        val adUnitId = adUnit?.id ?: lastResponse?.adUnit?.id
        val options = AdLoadOptions()
        options.width = -1
        options.height = -1
        options.adNetworkName = adNetworkName
        options.sdkInfo = sdkInfo
        // Priority and ad type come from the base class, unlike the rewarded adapter's fixed
        // priority of 1.
        options.priority = priority
        options.adCount = 1
        options.isFullscreen = true
        options.isBidding = isBidding
        options.adUnitId = adUnitId
        options.adType = adType
        return options
    }

    override fun getParameters(): Map<String, Any?> = parameterMap
}
