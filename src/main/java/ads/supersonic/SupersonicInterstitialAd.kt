/*
 * Drives one IronSource demand-only interstitial for a single instance id parsed from the
 * placements. load stores a weakly held listener in the shared
 * IronSourceDemandOnlyAds.interstitialListeners map under that id and then asks IronSource to
 * load. show checks readiness before showing, and release removes the map entry and drops the
 * listener. present only starts SDK initialization on the app scope with the placement's app id.
 */
package ads.supersonic

import ads.adapter2.AdController
import ads.ironsource.IronSourceDemandOnlyAds
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.Renderer
import app.ads.model2.LegislationData
import app.view.CommonUtils
import com.ironsource.mediationsdk.IronSource
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData
import session.AdSession2
import navidad.ads.AppServices
import java.lang.ref.WeakReference
import android.app.Activity
import callbacks.AdLoadCallback
import kotlinx.coroutines.launch

class SupersonicInterstitialAd(
    val appServices: AppServices,
    placements: Map<*, *>,
) : AdLifecycle, AdController {

    /**
     * Parsed on first access, so the placement map is read only when a method first needs the
     * instance id or app id.
     */
    val placementData: SupersonicPlacementData by lazy { SupersonicMapper().parsePlacement(placements) }

    var listener: AdEventListener? = null

    override fun release() {
        val instanceId = placementData.instanceId
        IronSourceDemandOnlyAds.interstitialListeners.remove(instanceId)
        listener = null
    }

    override suspend fun load(activity: Activity, listener: AdEventListener, renderer: Renderer) {
        this.listener = listener
        // The shared map holds only a weak reference, so the strong reference kept in the listener
        // field is what keeps the listener reachable until release clears it.
        val weakListener = WeakInterstitialListener(1, WeakReference(listener))
        IronSourceDemandOnlyAds.interstitialListeners[placementData.instanceId] = weakListener
        IronSource.loadISDemandOnlyInterstitial(activity, placementData.instanceId)
    }

    override fun present(
        activity: Activity,
        legislationData: LegislationData,
        purchase: AdSession2,
        callback: AdLoadCallback
    ) {
        val scope = appServices.scopeProvider.scope
        // Initialization runs in a coroutine, so present returns without waiting for it.
        scope.launch {
            IronSourceDemandOnlyAds.initialize(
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
            listener?.let { CommonUtils.reportError(1, "Supersonic interstitial not ready.", it) }
        }
    }
}
