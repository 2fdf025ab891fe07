/*
 * Loads and shows an AdMob interstitial for one placement. load stores the caller's listener,
 * builds the request from placement and payload data, then loads on the main thread. On success
 * the ad gets the weakly held full-screen callback and a paid-event listener and is kept for show.
 * show needs a successful load first; otherwise an error is reported to the listener instead.
 * present reports Initialized at once.
 */
package admob

import session.AdSession2
import app.ads.names.AdTypeNames
import ads.admob.AdmobLoadData
import android.app.Activity
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.Initialized
import app.adapter.Renderer
import app.ads.model.AdType
import app.ads.model2.LegislationData
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.view.CommonUtils
import callbacks.AdLoadCallback
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import navidad.ads.AppServices
import java.lang.ref.WeakReference

class AdmobInterstitialAdapter(
    placements: Map<*, *>,
    payload: Map<*, *>?,
    private val isPersonalized: Boolean,
    private val appServices: AppServices,
) : AdLifecycle {
    
    override fun release() = Unit

    /**
     * Set only by a successful load, and release does not clear it.
     */
    private var ad : InterstitialAd? = null
    var proxy: AdEventListener? = null

    private val placementData by lazy {
        AdmobPlacementData.fromMap(placements)
    }
    private val payloadData by lazy {
        AdmobPayloadData.fromMap(payload)
    }
    val errorMapper by lazy {
        AdErrorMapper()
    }
    private val requestConfig by lazy {
        AdmobRequestConfigurator(appServices)
    }
    val adapterCallback by lazy {
        // Created once and attached to every loaded ad; the weak reference keeps the SDK-held ad
        // from pinning this adapter.
        AdmobFullScreenCallback(WeakReference(this))
    }
    
    override suspend fun load(activity: Activity, listener: AdEventListener, renderer: Renderer?) {
        
        proxy = listener
        // Wrapped weakly so that AdMobManager's copy does not keep the activity alive.
        AdMobManager.activityRef = WeakReference(activity)
        
        // The interstitial type name is sent as a network tag only for hybrid placements;
        // otherwise the tag is null.
        val adNetworkTag: String? =
            if (placementData.hybrid) AdTypeNames.nameOf(AdType.INTERSTITIAL) else null
        
        val adRequest = AdMobManager.getAdRequest(
            activity.applicationContext,
            isPersonalized,
            requestConfig,
            payloadData,
            adNetworkTag)
        
        val loadData: AdmobLoadData = AdmobLoadData(
            activity,
            placementData.placement,
            adRequest,
            isPersonalized,
            appServices)
        
        // Switches to the main dispatcher for the SDK load call.
        withContext(Dispatchers.Main) {
            AdMobManager.loadInterstitial(
                loadData,
                onFailed = { proxy?.onAdLoadFailed(it) },
                onLoaded = { interstitialAd: InterstitialAd ->
                    interstitialAd.fullScreenContentCallback = adapterCallback
                    interstitialAd.onPaidEventListener = AdmobPaidEventListener(this, interstitialAd)
                    ad = interstitialAd
                    proxy?.onAdClosed()
                },
            )
        }
    }
    
    override fun show(activity: Activity) {
        // With no loaded ad, the error goes through CommonUtils only when a proxy exists; with
        // neither an ad nor a proxy, show does nothing.
        ad?.apply {
            setImmersiveMode(true)
            show(activity)
            proxy?.onAdExpired()
        } ?: proxy?.let { CommonUtils.reportError(1, "Admob interstitial not ready to show", it) }
    }

    override fun present(
        activity: Activity,
        adTargetingData: LegislationData,
        adAvailabilityHandler: AdSession2,
        loadCallback: AdLoadCallback
    ) {
        adAvailabilityHandler.invoke(Initialized)
    }
}
