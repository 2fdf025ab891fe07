package ads.applovin

import android.app.Activity
import ads.adapter2.BaseAdProvider
import ads.callback.AdAdapterCallbackDispatcher
import ads.filter.AdFilter
import com.applovin.mediation.ads.MaxRewardedAd
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData
import errors.AdError2
import info.AdLoadOptions
import java.lang.ref.WeakReference
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import navidad.ads.AppServices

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
    adapterFilters: List<AdFilter>?,
    appService: AppServices,
    adAdapterCallbackDispatcher: AdAdapterCallbackDispatcher,
    timeoutSec: Double,
    lifeDuration: Duration,
    initialPrice: Double?
) : BaseAdProvider(
    adAdapterName, adNetworkName, isBidding, retryCount, adapterFilters,
    appService, appService.taskExecutorService, adAdapterCallbackDispatcher, timeoutSec
) {

    private val placement = ApplovinPlacementData.fromMap(placements)
    private var rewardedAd: MaxRewardedAd? = null
    internal val parameterMap = mutableMapOf<String, Any?>()
    private var priceValue: Double? = initialPrice
    /**
     * Read by the listener on load. A zero duration stores 0 as expiresAt instead of a timestamp.
     */
    internal val expiryDuration = lifeDuration

    override fun fetchAd() {}

    override fun loadAd(activity: Activity) {
        testFilterApplied = true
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

        appServices.scopeProvider.scope.launch {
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
                dispatchResult(AdError2(2, "Ad expired interval"))
            }

            // The impression is dispatched only when the ad is ready. A null ad counts as not
            // ready.
            rewardedAd?.isReady != true -> {
                dispatchResult(AdError2(1, "Applovin mediation ad not ready"))
            }

            else -> {
                dispatchImpression()
                rewardedAd?.showAd()
            }
        }
    }

    override fun setBidPrice(price: Double?) {
        priceValue = price
    }

    override fun getBidPrice(): Double? = priceValue

    override fun destroy() {
        rewardedAd?.destroy()
    }

    override fun createRequest(): AdLoadOptions {
        val sdkInfo = app.applovin.AppLovinHelper.consentState
        // The adapter's own ad unit wins, and the last response's unit is the fallback.
        val adUnitId = (adUnits ?: lastResponse?.adUnits)?.name
        val options = AdLoadOptions()
        options.width = -1
        options.height = -1
        options.sdkId = adNetworkName
        options.ibaState = sdkInfo
        options.priority = 1
        options.adCount = 1
        options.isFullscreen = true
        options.bidding = isBidding
        options.adUnitId = adUnitId
        return options
    }

    override fun getParameters(): Map<String, Any?> = parameterMap

    // The user earned the reward: the inventory's listener hears it on the task executor.
    fun onUserRewarded() {
        appServices.taskExecutorService.execute { adAdapterCallbackDispatcher.callbackListener?.onAdRewarded(this) }
    }

    companion object {
        /**
         * Shared by all rewarded adapters. It stays null until the first display. Each display
         * replaces it, and hiding the ad completes it with true.
         */
        var rewardedDeferred: CompletableDeferred<Boolean>? = null
    }
}
