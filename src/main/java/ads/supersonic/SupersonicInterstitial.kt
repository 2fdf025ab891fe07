/*
 * Drives an IronSource demand-only interstitial for one instance id. `load` keeps the caller's
 * listener, registers a weakly referencing wrapper in the shared `interstitialListeners` map keyed
 * by instance id, and asks the SDK to load. `show` checks SDK readiness before showing. `release`
 * removes the map entry. `present` starts SDK initialization on the app scope without waiting for
 * it.
 */
package ads.supersonic

import android.app.Activity
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.Renderer
import app.view.CommonUtils
import com.ironsource.mediationsdk.IronSource
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData
import java.lang.ref.WeakReference
import ads.adapter2.AdController
import ads.ironsource.IronSourceDemandOnlyAds
import app.ads.model2.LegislationData
import kotlinx.coroutines.launch
import navidad.ads.AppServices
import session.AdSession2
import callbacks.AdLoadCallback

public class SupersonicInterstitial(
    private val appServices: AppServices,
    placements: Map<*, *>,
) : AdLifecycle,
    AdController {
    private var callback: AdEventListener? = null
    private val placement: SupersonicPlacementData by lazy {
        SupersonicMapper().parsePlacement(placements)
    }

    /**
     * Removing by instance id also removes an entry another object registered under the same id.
     */
    override fun release() {
        IronSourceDemandOnlyAds.interstitialListeners.remove(placement.instanceId)
        this.callback = null
    }

    override suspend fun load(
        activity: Activity,
        listener: AdEventListener,
        renderer: Renderer,
    ) {
        callback = listener
        // A later `load` for the same instance id replaces the earlier wrapper, so only the most
        // recent listener receives SDK events.
        IronSourceDemandOnlyAds.interstitialListeners[placement.instanceId] =
            WeakInterstitialListener(0, WeakReference(listener))
        IronSource.loadISDemandOnlyInterstitial(activity, placement.instanceId)
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        purchase: AdSession2,
        loadCallback: AdLoadCallback,
    ) {
        appServices.scopeProvider.scope.launch {
            IronSourceDemandOnlyAds.initialize(appServices, placement.appId, activity, loadCallback, purchase)
        }
    }

    override fun show(activity: Activity) {
        // Readiness is asked of the SDK rather than tracked locally.
        if (IronSource.isISDemandOnlyInterstitialReady(placement.instanceId)) {
            callback?.onAdExpired()
            IronSource.showISDemandOnlyInterstitial(placement.instanceId)
        } else {
            // When no callback has been stored, for example after `release`, a not-ready `show`
            // does nothing at all.
            callback?.let { CommonUtils.reportError(1, "Supersonic interstitial not ready.", it) }
        }
    }
}
