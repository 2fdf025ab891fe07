package ads.supersonic

import ads.adapter2.AdController
import ads.ironsource.DemandOnlyAds
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.Renderer
import app.ads.model2.LegislationData
import app.view.CommonUtils
import com.ironsource.mediationsdk.IronSource
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData
import Fh.s0_2
import navidad.ads.AppServices
import java.lang.ref.WeakReference
import android.app.Activity
import loading.AdLoadCallback
import environment.AdContext
import kotlinx.coroutines.launch

class SupersonicInterstitialAd(
    val appServices: AppServices,
    placements: Map<String, Any?>,
) : AdLifecycle, AdController {

    /**
     * Built from placements on first access, so release() before load() still builds it.
     */
    val placementData: SupersonicPlacementData by lazy { createPlacementData(placements) }

    var listener: AdEventListener? = null

    override fun release() {
        val instanceId = placementData.instanceId
        DemandOnlyAds.interstitialListeners.remove(instanceId)
        listener = null
    }

    override suspend fun load(activity: Activity, listener: AdEventListener, renderer: Renderer) {
        this.listener = listener
        val weakListener = WeakInterstitialListener(1, WeakReference(listener))
        // Registered per instance id in a shared map, so another ad with the same id replaces this
        // entry. The map holds the listener weakly, and the field above keeps it reachable.
        DemandOnlyAds.interstitialListeners[placementData.instanceId] = weakListener
        IronSource.loadISDemandOnlyInterstitial(activity, placementData.instanceId)
    }

    override fun present(
        activity: Activity,
        legislationData: LegislationData,
        purchase: s0_2,
        callback: AdLoadCallback
    ) {
        val adContext = appServices.adContext as AdContext
        val scope = adContext.scope
        // present() returns before initialization finishes, which runs in the ad context's scope.
        scope.launch {
            DemandOnlyAds.initialize(
                appServices,
                placementData.appId,
                activity,
                callback,
                purchase
            )
        }
    }

    override fun show(activity: Activity) {
        if (IronSource.isISDemandOnlyInterstitialReady(placementData.instanceId)) {
            listener?.onAdExpired()
            IronSource.showISDemandOnlyInterstitial(placementData.instanceId)
        } else {
            // Without a listener, a not-ready show reports nothing.
            listener?.let { CommonUtils.reportError(1, "Supersonic interstitial not ready.", it) }
        }
    }
}
