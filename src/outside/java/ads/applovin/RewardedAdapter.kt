package ads.applovin

import android.app.Activity
import callbacks.AdAdapterCallbackDispatcher
import com.applovin.mediation.ads.MaxRewardedAd
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData
import errors.BidMachineError
import executors.AdContext
import java.lang.ref.WeakReference
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import navidad.ads.AppServices
import network.AppLovinIntegration
import options.AdLoadOptions
import rewarded.AdAdapterBase

/**
 * Rewarded counterpart of the interstitial adapter. It uses the same initialization, expiry and
 * readiness rules.
 */
class RewardedAdapter(
    adAdapterName: String,
    adNetworkName: String,
    placements: Map<String, Any>,
    isBidding: Boolean,
    retryCount: Int,
    adapterFilters: List<Any>,
    appService: AppServices,
    adAdapterCallbackDispatcher: AdAdapterCallbackDispatcher,
    timeoutSec: Double,
    lifeDuration: Duration,
    initialPrice: Double?
) : AdAdapterBase(
    adAdapterName, adNetworkName, isBidding, retryCount, adapterFilters,
    appService, appService.adContext, adAdapterCallbackDispatcher, timeoutSec
) {

    private val placement = ApplovinPlacementData.fromMap(placements)
    private var rewardedAd: MaxRewardedAd? = null
    internal val parameterMap = mutableMapOf<String, Any?>()
    private var priceValue: Double? = initialPrice
    /**
     * Read by the listener on load. A zero duration stores 0 as expiresAt instead of a timestamp.
     */
    internal val expiryDuration = lifeDuration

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
            AppLovinHelper.initialize(
                SdkInitAction(placement.sdkKey, activity, isBidding, adNetworkName, appServices)
            )
            // getInstance is keyed by zone id, so this listener replaces any listener that an
            // earlier load attached to the same zone.
            rewardedAd = MaxRewardedAd.getInstance(placement.zoneId).apply {
                setListener(RewardedWeakListener(WeakReference(this@RewardedAdapter)))
                loadAd()
            }
        }
    }

    override fun showAd(activity: Activity) {
        when {
            // Expiry wins over readiness, so an expired entry reports error 2 even if the ad is
            // ready.
            lastResponse?.firstEntry?.isExpired() == true -> {
                dispatchResult(BidMachineError(2, "Ad expired interval"))
            }

            // The impression is dispatched only when the ad is ready. A null ad counts as not
            // ready.
            rewardedAd?.isReady != true -> {
                dispatchResult(BidMachineError(1, "Applovin mediation ad not ready"))
            }

            else -> {
                dispatchImpression()
                rewardedAd?.showAd()
            }
        }
    }

    override fun setPrice(price: Double?) {
        priceValue = price
    }

    override fun getPrice(): Double? = priceValue

    override fun destroy() {
        rewardedAd?.destroy()
    }

    override fun createRequest(): AdLoadOptions {
        val sdkInfo = AppLovinIntegration.sdkInfo
        // The adapter's own ad unit wins, and the last response's unit is the fallback.
        val adUnitId = adUnit?.id ?: lastResponse?.adUnit?.id
        val options = AdLoadOptions()
        options.width = -1
        options.height = -1
        options.adNetworkName = adNetworkName
        options.sdkInfo = sdkInfo
        options.priority = priority
        options.adCount = 1
        options.isFullscreen = true
        options.isBidding = isBidding
        options.adUnitId = adUnitId
        options.adType = adType
        return options
    }

    override fun getParameters(): Map<String, Any?> = parameterMap

    companion object {
        /**
         * Shared by all rewarded adapters. It stays null until the first display. Each display
         * replaces it, and hiding the ad completes it with true.
         */
        var rewardedDeferred: CompletableDeferred<Boolean>? = null
    }
}
