package ads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util3.AppUtils
import ads.adapter2.AdFormat2
import ads.core.AdAdapterInfo
import ads.core.AdConfig2
import ads.core.AdLoadOptions
import ads.core.AdapterInterface
import ads.core.BaseAdUnit
import ads.core.TaskExecutorService
import ads.core.TaskExecutorServiceImpl
import ads.error.AdError2
import ads.supersonic.PlacementDataInvoker
import chain.ChainedTask
import errors.AdShowError
import navidad.ads.AppServices
import rtb.RtbContext
import tasks.IndexedTask
import yso.data.YsoPayloadData
import yso.data.YsoPlacementData
import com.ysocorp.ysonetwork.YsoNetwork
import Dh.c0_2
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
    adConfig: AdConfig2?,
    bidFloor: Double,
    private val adapterInfo: AdAdapterInfo?
) : BaseAdUnit(
    adAdapterName = adAdapterName,
    configId = adNetworkName,
    isRtb = isRtb,
    minCreativeWidth = minCreativeWidth,
    minCreativeHeight = minCreativeHeight,
    maxCreativeWidth = maxCreativeWidth,
    adAdapterFactoryIds = adAdapterFactoryIds,
    baseContext = appService,
    baseDispatcher = taskExecutorService,
    adConfig = adConfig,
    bidFloor = bidFloor
), AdapterInterface {
    private val rtbContext = AppUtils.createUnsafeLazy(BannerAdTask(this, 0))
    private val adPlacement = AppUtils.createUnsafeLazy(PlacementDataInvoker(17, placements))
    private val adPayload = AppUtils.createUnsafeLazy(PlacementDataInvoker(18, extras))

    private var contextRef: WeakReference<Activity>? = WeakReference<Activity>(null)
    private var container: ViewGroup? = null

    override fun loadRtbAd(activity: Activity) {
        // Held weakly so this adapter does not keep the activity alive between load and
        // createBannerView.
        contextRef = WeakReference(activity)
        when (val responseContext = rtbContext.value as RtbContext?) {
            null -> onLoadFailed(AdError2(7, "Yso: Rtb context is null"))
            else -> {
                val payload = responseContext.errorMessage
                // A context without a payload fails the same way as a missing context, with code
                // 7.
                if (payload != null) {
                    // The load task runs first, then the banner callback
                    val executor = appServices.taskExecutorService
                    val loadTask = IndexedTask(29, this, payload)
                    val loadedTask = BannerAdTask(this, 1)
                    val chainedTask = ChainedTask(27, loadTask, loadedTask)
                    (executor as TaskExecutorServiceImpl).execute(chainedTask)
                } else {
                    onLoadFailed(AdError2(7, "Yso: Rtb context is null"))
                }
            }
        }
    }

    override fun getAdInfo() = null

    override fun createBannerView(): View? {
        // Null when loadRtbAd never ran or the activity has since been collected; both cases take
        // the show-failure path.
        val ctx = contextRef?.get()
        if (ctx != null) {
            val service = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            container = (service as LayoutInflater).inflate(
                R.layout.yso_banner_container,
                null
            ) as ViewGroup
            // Reported before bannerShow, so it comes before any listener callback from the SDK.
            onAdShowing()
            YsoNetwork.bannerShow(
                (adPlacement.value as YsoPlacementData).key,
                BannerDisplayListener(WeakReference(this)),
                ctx
            )
            return container
        }
        // Cleared so a view from an earlier show is never returned after a failed one; the method
        // then returns null.
        container = null
        // Failure is reported with code 4 before the null view is returned.
        onShowFailed(AdShowError(4, "Yso: Add not ready to show"))
        return container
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
     * Reading adPayload resolves it on first access; a value that is not YsoPayloadData makes the
     * cast throw.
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
