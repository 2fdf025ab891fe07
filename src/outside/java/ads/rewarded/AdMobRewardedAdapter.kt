/*
 * Loads and shows an AdMob rewarded ad within the adapter framework. onLoad runs asynchronously on
 * the AdContext coroutine scope: it builds an AdRequest through AdRequestHelper and passes it to
 * AdMobManager.loadRewarded. The success callback of that call stores the ad in rewardedAd, and
 * the failure callback maps the error. show depends on that stored ad and attaches a full-screen
 * callback and an AdCallbackListener reward listener, both of which hold this adapter weakly. The
 * placement and payload maps are parsed lazily, first inside the load coroutine.
 */
package ads.rewarded

import admob.AdErrorMapper
import admob.AdMobManager
import admob.AdmobRequestConfigurator
import admob.PayloadParser
import adapters.AdAdapterBase
import adinfo.AdLoadOptions
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import config.AdAdapterConfig
import app.regulation.ConsentManager
import errors.AdNetworkError
import kotlinx.coroutines.launch
import ads.admob.AdmobLoadData
import navidad.ads.AppServices
import tasks.AdContext
import tasks.AdTypeNames
import tasks.TaskExecutorService
import app.ads.model2.AdType
import java.lang.ref.WeakReference

/**
 * timeoutSeconds is force-unwrapped for the superclass, so passing null throws
 * NullPointerException during construction.
 */
internal class AdMobRewardedAdapter(
    adProviderId: String,
    adNetworkName: String,
    isIba: Boolean,
    timeoutSeconds: Int?,
    adNetworkPolicies: ArrayList<*>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutorService,
    adapterConfig: AdAdapterConfig?,
    placements: Map<String, Any?>,
    payload: Map<String, Any?>?,
    lifecycleSyncFrequency: Double
) : AdAdapterBase(
    adProviderId, adNetworkName, isIba, timeoutSeconds!!,
    adNetworkPolicies, appServices, taskExecutorService, adapterConfig, lifecycleSyncFrequency
) {
    /**
     * Set only by the load success callback. While it is null, show reports a failure instead of
     * displaying an ad.
     */
    var rewardedAd: RewardedAd? = null

    private val adapterPlacements: AdmobPlacementData by lazy { PayloadParser.parsePlacements(placements) }
    private val adapterPayload: AdmobPayloadData? by lazy { PayloadParser.parsePayload(payload) }
    private val errorMapper: AdErrorMapper by lazy { AdErrorMapper() }
    private val admobIbaConfigurator: AdmobRequestConfigurator by lazy { AdmobRequestConfigurator.getIba(appServices) }
    /**
     * getParameters returns this same mutable instance, so all callers share it and may change it.
     */
    private val parameters = LinkedHashMap<Any, Any>()

    override fun onLoad(activity: Activity) {
        adLoadAttempted = true
        // This is stored in the shared AdRequestHelper object, so each load replaces whatever
        // activity an earlier load left there.
        AdRequestHelper.activityRef = WeakReference(activity)

        // The cast requires the executor service to be an AdContext; otherwise ClassCastException
        // is thrown before anything is launched.
        val scope = (appServices.taskExecutorService as AdContext).scope
        scope.launch {
            // Only hybrid placements get a new placement request id, which AdRequestHelper turns
            // into hybrid bundle extras. A null id leaves those extras out.
            val placementReqId = if (adapterPlacements.hybrid) {
                AdTypeNames.newPlacementRequestId(AdType.REWARDED)
            } else null

            val request = AdRequestHelper.getAdRequest(
                activity.applicationContext,
                isIba,
                admobIbaConfigurator,
                adapterPayload,
                placementReqId,
                adRequestData,
                "Rewarded"
            )

            AdMobManager.loadRewarded(
                AdmobLoadData(
                    activity,
                    adapterPlacements.placement,
                    request,
                    isIba,
                    appServices
                ),
                { rewardedAd ->
                    this@AdMobRewardedAdapter.rewardedAd = rewardedAd
                    // The ad is stored before adapterAdLoaded, so a show triggered by that
                    // notification finds it.
                    adapterAdLoaded()
                },
                { error ->
                    adapterAdFailedToLoad(
                        errorMapper.mapLoadError(
                            AdError(
                                error.code,
                                error.message,
                                error.domain
                            )
                        )
                    )
                }
            )
        }
    }

    override fun show(activity: Activity) {
        rewardedAd?.apply {
            // The reward listener passed to show reports the earned reward through
            // adapterAdRewarded. Both callbacks stop delivering once this adapter is collected.
            fullScreenContentCallback = AdmobFullScreenCallback(1, WeakReference(this@AdMobRewardedAdapter))
            setImmersiveMode(true)
            show(activity, AdCallbackListener(0, WeakReference(this@AdMobRewardedAdapter)))
            // The show attempt is marked only after show is called. With no loaded ad, the elvis
            // branch reports a failure instead and this line is not reached.
            setShowAttempted()
        } ?: adapterAdFailedToShow(
            AdNetworkError(1, "Admob rewarded not ready to show")
        )
    }

    override fun getParameters(): MutableMap<Any, Any> = parameters

    override fun buildAdInfo(): AdLoadOptions {
        val ibaStatus = ConsentManager.ibaStatus
        // Explicit adUnits take precedence over those in adRequestData. If both are null, the !!
        // throws.
        val adUnit = if (adUnits != null) adUnits!! else adRequestData!!.adUnits
        val id = adUnit.id
        val adInfo = AdLoadOptions()
        adInfo.width = -1
        adInfo.height = -1
        adInfo.adNetworkName = adNetworkName
        adInfo.ibaStatus = ibaStatus
        adInfo.loadCount = 0
        adInfo.maxAdCount = 1
        adInfo.isFullscreen = true
        adInfo.isIba = isIba
        adInfo.adUnitId = id
        adInfo.reportExtras = reportExtras
        return adInfo
    }

    /**
     * Nothing is reset here, so rewardedAd keeps the last loaded ad after clear.
     */
    override fun clear() {
    }
}
