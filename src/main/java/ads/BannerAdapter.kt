/*
 * Adapts a bid-won YSO banner to the ad unit framework. getSignals initializes the SDK and returns
 * its signal for the auction. loadAd takes the won bid's markup from rtbContextLazy and runs two
 * chained tasks on the shared executor. getBannerView then inflates a container and asks
 * YsoNetwork to show the parsed placement with the stored activity. loadAd must run before
 * getBannerView, because only loadAd stores the activity. Missing bid data or a missing activity
 * is reported through notifyLoadFailed or notifyShowFailed rather than thrown.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import core.IbaState
import listener.AdAdapterInfo
import config.AdConfig
import info.AdLoadOptions
import rtb.AdapterInterface
import banner.BaseAdUnit
import executor.TaskExecutorService
import ads.bid.BidData
import ads.bid.BidParams
import errors.AdError2
import chain.ChainedTask
import navidad.ads.AppServices
import tasks.IndexedTask
import yso.data.YsoPayloadData
import yso.data.YsoPlacementData
import com.ysocorp.ysonetwork.YsoNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

internal class BannerAdapter(
    adAdapterName: String,
    adNetworkName: String,
    minCreativeWidth: Int,
    minCreativeHeight: Int,
    maxCreativeWidth: Int,
    isRtb: Boolean,
    placements: Map<String, Any?>,
    extras: Map<String, Any?>?,
    adAdapterFactoryIds: List<Int>?,
    appService: AppServices,
    taskExecutorService: TaskExecutorService,
    adConfig: AdConfig?,
    bidFloor: Double,
    val adapterInfo: AdAdapterInfo?
) : BaseAdUnit(
    adAdapterName, adNetworkName, isRtb, minCreativeWidth, minCreativeHeight, maxCreativeWidth,
    adAdapterFactoryIds, appService, taskExecutorService, adConfig, bidFloor
), AdapterInterface {
    /**
     * Computed once, on first read, by invoking a BannerAdTask with index 0, and getRtbContext
     * casts the result. Mode NONE takes no lock, so two threads reading it for the first time at
     * once could each run the task.
     */
    @JvmField val rtbContextLazy = lazy(LazyThreadSafetyMode.NONE, BannerAdTask(this, 0))
    /**
     * Parsed from the constructor's placements map on first use; getBannerView reads its key to
     * name the placement to show.
     */
    @JvmField val placementsLazy = lazy(LazyThreadSafetyMode.NONE) { YsoPlacementData.fromPlacements(placements as Map<String, Any>) }
    /**
     * Parsed from extras only when getCustomParams first runs, so a banner that never reports
     * custom params never parses them.
     */
    private val adPayload = lazy(LazyThreadSafetyMode.NONE) { YsoPayloadData.fromPlacements(extras as Map<String, Any>) }

    /**
     * Starts as a reference to null, so getBannerView finds no activity until loadAd replaces it.
     */
    private var contextRef: WeakReference<Activity>? = WeakReference<Activity>(null)
    /**
     * Holds the view most recently returned by getBannerView and is set to null when showing
     * fails; exposed as a plain Java field.
     */
    @JvmField var bannerContainer: ViewGroup? = null

    override fun loadAd(activity: Activity) {
        // Held weakly so this adapter does not keep the activity alive between load and
        // getBannerView.
        contextRef = WeakReference(activity)
        when (val responseContext = getRtbContext()) {
            // Missing bid data fails with code 7 before any task is queued.
            null -> notifyLoadFailed(AdError2(7, "Yso: Rtb context is null"))
            else -> {
                val payload = responseContext.adMarkup
                if (payload != null) {
                    // The load task runs first, then the banner callback
                    val executor = taskExecutorService
                    // The won bid's markup goes to the first task, and ChainedTask with id 27
                    // wraps both tasks so the executor receives them as a single job.
                    val loadTask = IndexedTask(29, this, payload)
                    val loadedTask = BannerAdTask(this, 1)
                    val chainedTask = ChainedTask(27, loadTask, loadedTask)
                    executor.execute(chainedTask)
                } else {
                    // Bid data without markup is reported with the same code and message as
                    // missing bid data.
                    notifyLoadFailed(AdError2(7, "Yso: Rtb context is null"))
                }
            }
        }
    }

    override fun getExtraInfo() = null

    /**
     * loadAd and getBidInfo both read through this lazy value, so they share a single evaluation
     * of the bid task.
     */
    fun getRtbContext() = rtbContextLazy.value as BidData?

    override fun getBannerView(): View? {
        // Null when loadAd never ran or the activity has since been collected; both cases take
        // the show-failure path.
        val ctx = contextRef?.get()
        if (ctx != null) {
            val service = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            // Inflated with no parent, so the caller attaches it; each call inflates a new
            // container that replaces the previous one.
            bannerContainer = (service as LayoutInflater).inflate(
                R.layout.yso_banner_container,
                null
            ) as ViewGroup
            // Shown is reported as soon as the show is requested, before YsoNetwork.bannerShow
            // runs, and not on a later SDK callback.
            notifyShown()
            // The listener reaches this adapter only through a WeakReference, so the SDK holding
            // the listener does not keep the adapter alive.
            YsoNetwork.bannerShow(
                (placementsLazy.value as YsoPlacementData).key,
                BannerDisplayListener(WeakReference(this)),
                ctx
            )
            return bannerContainer
        }
        // Clearing the field stops a container from an earlier show being returned; the caller
        // gets null and a show failure with code 4.
        bannerContainer = null
        notifyShowFailed(AdError2(4, "Yso: Add not ready to show"))
        return bannerContainer
    }

    override fun buildRequestInfo(): AdLoadOptions {
        val adSize = IbaState.IBA_NOT_SET
        // Falls back to the default ad unit's name when no unit has been assigned.
        val adUnitId =
            (adUnit ?: adUnitSettings.defaultAdUnit).name
        val contextValue = extras
        val refreshKey = sdkId
        val rtbThreshold = priority
        val priceThreshold = floorPrice
        val options = AdLoadOptions()
        // Width and height -1, IBA_NOT_SET, version 1 and isTest false are fixed, so only sdkId,
        // extras, priority, unit name and floor price differ between adapters.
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
     * A single entry in which key kvtT maps to the priceThreshold parsed from extras; the first
     * call triggers that parse.
     */
    override fun getCustomParams() = mapOf(
        Pair(
            "kvtT",
            (adPayload.value as YsoPayloadData).priceThreshold
        )
    )

    /**
     * Moves SDK initialization and signal reading onto Dispatchers.Default, off the caller's
     * thread. The cast holds because initializeSdkAction returns a map on both of its paths.
     */
    override suspend fun getSignals(activity: Activity) =
        withContext(Dispatchers.Default) {
            initializeSdkAction(activity) as Map<String, Any?>
        }

    // YSO takes no request configuration; the bid info is the won bid's identifiers.
    override fun configure(activity: Activity) {}

    /**
     * Wraps the bid data in BidParams when present; a null bid result gives an empty map.
     */
    override fun getBidInfo(): Map<String, Any?> = getRtbContext()?.let { BidParams(it) } ?: emptyMap()

    /**
     * Nothing to release here: the activity is held weakly, and the container is replaced on the
     * next getBannerView.
     */
    override fun cleanup() {}
}
