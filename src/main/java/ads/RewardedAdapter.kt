/*
 * Adapts a bid-won YSO rewarded ad to the interstitial adapter base. getSignals initializes the
 * SDK and reports its signal for the auction. loadAd takes the won bid's markup and queues
 * AdLoader then RewardedAdTask as a single chained job. showAd reports the impression and calls
 * YsoNetwork.rewardedShow with the parsed placement key. A missing bid or missing markup fails the
 * load with code 7, and each method gets its own activity because none is stored.
 */
package ads

import android.app.Activity
import core.IbaState
import listener.AdAdapterInfo
import config.AdConfig
import info.AdLoadOptions
import interstitial.AdapterBase
import rtb.AdapterInterface
import executor.TaskExecutorService
import ads.bid.BidData
import ads.bid.BidParams
import errors.AdError2
import chain.ChainedTask
import navidad.ads.AppServices
import yso.data.YsoPayloadData
import yso.data.YsoPlacementData
import com.ysocorp.ysonetwork.YsoNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

internal class RewardedAdapter(
    adAdapterName: String,
    adNetworkName: String,
    isRtb: Boolean,
    priority: Int,
    placements: Map<String, Any?>,
    extras: Map<String, Any?>?,
    adAdapterFactoryIds: List<Int>?,
    appService: AppServices,
    taskExecutorService: TaskExecutorService,
    adConfig: AdConfig?,
    bidFloor: Double,
    val adapterInfo: AdAdapterInfo?
) : AdapterBase(
    adAdapterName, adNetworkName, isRtb, priority, adAdapterFactoryIds,
    appService, taskExecutorService, adConfig, bidFloor
), AdapterInterface {
    /**
     * Produced on first read by invoking a RewardedAdTask with index 0. Mode NONE means no lock,
     * so simultaneous first reads could each run the task.
     */
    @JvmField val rtbContextLazy = lazy(LazyThreadSafetyMode.NONE, RewardedAdTask(this, 0))
    /**
     * Parsed from placements when showAd first runs; its key names the rewarded placement.
     */
    @JvmField val placementsLazy = lazy(LazyThreadSafetyMode.NONE) { YsoPlacementData.fromPlacements(placements as Map<String, Any>) }
    /**
     * Parsed from extras only once getCustomParams asks for the price threshold.
     */
    private val adPayload = lazy(LazyThreadSafetyMode.NONE) { YsoPayloadData.fromPlacements(extras as Map<String, Any>) }

    /**
     * The load activity is not kept; showAd receives its own activity.
     */
    override fun loadAd(activity: Activity) {
        when (val response = getRtbContext()) {
            // Null bid data ends the load immediately, with nothing queued.
            null -> notifyLoadFailed(AdError2(7, "Yso: Rtb context is null"))
            else -> {
                val payload = response.adMarkup
                if (payload != null) {
                    // The load task runs first, then the rewarded callback
                    val executor = taskExecutorService
                    // AdLoader gets the markup with a third argument of 1, where the interstitial
                    // and mediation adapters pass 0 and 2.
                    val loadTask = AdLoader(this, payload, 1)
                    val loadedTask = RewardedAdTask(this, 1)
                    val chainedTask = ChainedTask(27, loadTask, loadedTask)
                    executor.execute(chainedTask)
                } else {
                    // Bid data lacking markup reports the same failure as missing bid data.
                    notifyLoadFailed(AdError2(7, "Yso: Rtb context is null"))
                }
            }
        }
    }

    override fun getExtraInfo() = null

    fun getRtbContext() = rtbContextLazy.value as BidData?

    override fun showAd(activity: Activity) {
        // The impression is counted before YsoNetwork.rewardedShow runs, not when the SDK later
        // calls the listener.
        notifyShown()
        // The listener keeps only a WeakReference to this adapter, so the SDK holding it does not
        // retain the adapter.
        YsoNetwork.rewardedShow(
            (placementsLazy.value as YsoPlacementData).key,
            RewardedDisplayListener(WeakReference(this)),
            activity
        )
    }

    override fun buildRequestInfo(): AdLoadOptions {
        // The current unit's name; null when no unit is set.
        val adUnitId = adUnit?.name
        val adSize = IbaState.IBA_NOT_SET
        val refreshKey = sdkId
        val rtbThreshold = priority
        val priceThreshold = floorPrice
        val contextValue = extras
        val options = AdLoadOptions()
        // Width and height -1, IBA_NOT_SET, version 1 and isTest false never vary; the remaining
        // fields come from the adapter.
        options.width = -1
        options.height = -1
        options.sdkId = refreshKey
        options.ibaState = adSize
        options.extras = contextValue
        options.version = 1
        options.isTest = false
        options.priority = rtbThreshold
        options.adUnitId = adUnitId
        options.floorPrice = priceThreshold
        return options
    }

    /**
     * Key kvtT maps to the priceThreshold from extras, which is parsed on the first call.
     */
    override fun getCustomParams() = mapOf(
        Pair(
            "kvtT",
            (adPayload.value as YsoPayloadData).priceThreshold
        )
    )

    /**
     * Moves SDK setup and the signal read onto Dispatchers.Default; the map cast holds on both
     * return paths of initializeSdkAction.
     */
    override suspend fun getSignals(activity: Activity) =
        withContext(Dispatchers.Default) {
            initializeSdkAction(activity) as Map<String, Any?>
        }

    // YSO takes no request configuration; the bid info is the won bid's identifiers.
    override fun configure(activity: Activity) {}

    /**
     * BidParams over the bid data, or an empty map when the bid task gave null.
     */
    override fun getBidInfo(): Map<String, Any?> = getRtbContext()?.let { BidParams(it) } ?: emptyMap()

    /**
     * Nothing to release, since no activity or view is held.
     */
    override fun cleanup() {}
}
