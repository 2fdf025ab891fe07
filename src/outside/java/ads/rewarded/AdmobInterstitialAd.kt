/*
 * Interstitial ad unit for Google Mobile Ads with a two-step flow: showAd stores the activity and
 * launches loadInterstitial, and showInterstitial later displays interstitialAd once it has been
 * set. The placement, payload, error mapper and IBA configurator are built lazily from the
 * constructor arguments and read by the loader and by AdmobFullScreenCallback. createLoadOptions
 * describes each request.
 */
package ads.rewarded

import admob.AdErrorMapper
import admob.AdmobRequestConfigurator
import admob.PayloadParser
import android.app.Activity
import app.dispatch2.ErrorMapperFactory
import app.regulation.ConsentManager
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import common.AdContext
import common.TaskExecutorService
import compliance.evaluator2.MaskEvaluator
import config.AdConfig2
import interstitial.AdapterBase
import kotlinx.coroutines.launch
import navidad.ads.AppServices
import options.AdLoadOptions
import java.lang.ref.WeakReference

class AdmobInterstitialAd(
    adProviderId: String,
    adNetworkName: String,
    isBidding: Boolean,
    rank: Int,
    list: ArrayList<*>,
    appServices: AppServices,
    taskExecutorService: TaskExecutorService,
    config2: AdConfig2,
    placements: Map<*, *>,
    payloadMap: Map<*, *>,
    ecpmFloor: Double
) : AdapterBase(
    adProviderId, adNetworkName, isBidding, rank,
    list, appServices,
    taskExecutorService, config2, ecpmFloor
) {
    /**
     * Null until a loaded ad is assigned elsewhere; showInterstitial treats null as not ready.
     */
    internal var interstitialAd: InterstitialAd? = null
    internal val adapterPlacements: AdmobPlacementData by lazy(PayloadParser(12, placements))
    internal val adapterPayload: AdmobPayloadData by lazy(PayloadParser(13, payloadMap))
    /**
     * Internal rather than private because AdmobFullScreenCallback maps show failures through it.
     */
    internal val errorMapper: AdErrorMapper by lazy(ErrorMapperFactory(20))
    internal val admobIbaConfigurator: AdmobRequestConfigurator by lazy(
        IbaConfiguratorFactory(appServices, 1)
    )
    private val parameters = LinkedHashMap<String, Any>()

    override fun fetchAd() {}

    /**
     * Despite its name, this only starts a load; the ad is displayed in showInterstitial.
     */
    override fun showAd(
        activity: Activity
    ) {
        testFilterApplied = true
        AdRequestHelper.activityRef = WeakReference<Activity>(activity)
        (appServices.scopeProvider as AdContext).scope.launch {
            loadInterstitial(
                this@AdmobInterstitialAd,
                activity
                )
        }
    }

    override fun showInterstitial(
        activity: Activity
    ) {
        val interstitialAd = interstitialAd
        if (interstitialAd != null) {
            // The callback is attached before show so that click, impression, dismissal and
            // failure events from this display reach this ad; it holds the ad weakly.
            interstitialAd.setFullScreenContentCallback(
                AdmobFullScreenCallback(
                    0,
                    WeakReference<Any>(
                        this
                    )
                )
            )
            interstitialAd.setImmersiveMode(true)
            interstitialAd.show(activity)
            // dispatchShow is reported right after show is requested, not from an SDK callback.
            dispatchShow()
            return
        }
        dispatchResult(MaskEvaluator(1, "Admob interstitial not ready to show"))
    }

    override fun createLoadOptions(): AdLoadOptions {
        val ibaStatus = ConsentManager.ibaStatus
        // Same adUnits fallback as the banner: adUnits first, then the last response's, throwing
        // NullPointerException if both are null.
        val adUnits = this.adUnits ?: lastResponse!!.adUnits;
        val adUnitId = adUnits.getId();
        val options = AdLoadOptions()
        // Unlike the banner, no load counter is used; every request carries sequence number -1.
        options.sequenceNumber = -1
        options.position = -1
        options.networkName = adNetworkName
        options.ibaStatus = ibaStatus
        options.offset = 0
        options.count = 1
        options.enabled = true
        options.bidding = isBidding
        options.adUnitId = adUnitId
        options.bidRequester = bidRequester
        return options
    }

    override fun getExtras(): Map<String, Any?> {
        return parameters
    }
}
