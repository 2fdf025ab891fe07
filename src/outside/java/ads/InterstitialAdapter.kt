package ads

import android.app.Activity
import app.util3.AppUtils
import ads.adapter2.AdFormat2
import ads.core.AdAdapterInfo
import ads.core.AdConfig2
import ads.core.AdLoadOptions
import ads.core.AdapterBase
import ads.core.AdapterInterface
import ads.core.TaskExecutorService
import ads.core.TaskExecutorServiceImpl
import ads.error.AdError2
import ads.supersonic.PlacementDataInvoker
import chain.ChainedTask
import navidad.ads.AppServices
import rtb.RtbContext
import yso.data.YsoPayloadData
import yso.data.YsoPlacementData
import com.ysocorp.ysonetwork.YsoNetwork
import Dh.c0_2
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

internal class InterstitialAdapter(
    adAdapterName: String,
    adNetworkName: String,
    isRtb: Boolean,
    priority: Int,
    placements: Map<String, Any?>,
    extras: Map<String, Any?>?,
    adAdapterFactoryIds: List<Int>?,
    appService: AppServices,
    taskExecutorService: TaskExecutorService,
    adConfig: AdConfig2?,
    bidFloor: Double,
    private val adapterInfo: AdAdapterInfo?
) : AdapterBase(
    adAdapterName = adAdapterName,
    configId = adNetworkName,
    isRtb = isRtb,
    priority = priority,
    adAdapterFactoryIds = adAdapterFactoryIds,
    baseContext = appService,
    baseDispatcher = taskExecutorService,
    adConfig = adConfig,
    bidFloor = bidFloor
), AdapterInterface {
    private val rtbContext =
        AppUtils.createUnsafeLazy(InterstitialAdTask(this, 0))
    private val adPlacement = AppUtils.createUnsafeLazy(PlacementDataInvoker(19, placements))

    private val adPayload = AppUtils.createUnsafeLazy(PlacementDataInvoker(20, extras))

    /**
     * The load activity is not kept; showInterstitial receives its own activity.
     */
    override fun loadRtbAd(activity: Activity) {
        when (val responseContext = rtbContext.value as RtbContext?) {
            null -> onLoadFailed(AdError2(7, "Yso: Rtb context is null"))
            else -> {
                val payload = responseContext.errorMessage
                // A context without a payload fails the same way as a missing context, with code
                // 7.
                if (payload != null) {
                    // The load task runs first, then the interstitial callback
                    val executor = appServices.taskExecutorService
                    val loadTask = YsoLoadTask(this, payload, 0)
                    val loadedTask = InterstitialAdTask(this, 1)
                    val chainedTask = ChainedTask(27, loadTask, loadedTask)
                    (executor as TaskExecutorServiceImpl).execute(chainedTask)
                } else {
                    onLoadFailed(AdError2(7, "Yso: Rtb context is null"))
                }
            }
        }
    }

    override fun getAdInfo() = null

    override fun showInterstitial(activity: Activity) {
        // Reported before interstitialShow, so it comes before any listener callback from the SDK.
        onAdShowing()
        YsoNetwork.interstitialShow(
            (adPlacement.value as YsoPlacementData).key,
            InterstitialDisplayListener(WeakReference(this)),
            activity
        )
    }

    override fun createAdRequest(): AdLoadOptions {
        val adSize = AdFormat2.IBA_NOT_SET
        val adUnitId =
            adRequest?.id ?: adUnitConfig?.adUnits?.id
        val contextValue = contextData
        val refreshKey = bidKey
        val rtbThreshold = priceModifier
        val priceThreshold = floorPrice
        val options = AdLoadOptions()
        options.minCreativeWidth = -1
        options.minCreativeHeight = -1
        options.bidKey = refreshKey
        options.adSize = adSize
        options.contextData = contextValue
        options.networkCode = 1
        options.modifyPriceToken = false
        options.priceModifier = rtbThreshold
        options.adUnitId = adUnitId
        options.bidFloor = priceThreshold
        return options
    }

    /**
     * A value that is not YsoPayloadData makes the cast throw.
     */
    override fun getBidMetadata() = mapOf(
        Pair(
            "kvtT",
            (adPayload.value as YsoPayloadData).priceThreshold
        )
    )

    override suspend fun initializeSdk(activity: Activity) =
        withContext(c0_2.a) {
            initializeSdkAction(activity)
        }

    override fun cleanup() {}
}
