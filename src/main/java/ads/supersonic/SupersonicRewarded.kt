/*
 * Drives an IronSource demand-only rewarded video for one instance id. `load` keeps the caller's
 * listener, registers a weakly referencing wrapper in the shared `rewardedVideoListeners` map, and
 * asks the SDK to load. `show` plays the video only when the SDK reports it available. `release`
 * unregisters the wrapper. `present` launches SDK initialization on the app coroutine scope.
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

public class SupersonicRewarded(
    private val appServices: AppServices,
    placements: Map<*, *>,
) : AdLifecycle,
    AdController {
    private var callback: AdEventListener? = null
    private val placementData: SupersonicPlacementData by lazy {
        SupersonicMapper().parsePlacement(placements)
    }

    /**
     * Removing by instance id also drops any wrapper registered under that id by another object.
     */
    override fun release() {
        IronSourceDemandOnlyAds.rewardedVideoListeners.remove(placementData.instanceId)
        callback = null
    }

    override suspend fun load(
        activity: Activity,
        listener: AdEventListener,
        renderer: Renderer,
    ) {
        callback = listener
        // The weak wrapper keeps the shared map from holding the listener alive. A later `load`
        // for the same id replaces this entry.
        IronSourceDemandOnlyAds.rewardedVideoListeners[placementData.instanceId] =
            WeakRewardedVideoListener(WeakReference(listener))
        IronSource.loadISDemandOnlyRewardedVideo(activity, placementData.instanceId)
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        purchase: AdSession2,
        loadCallback: AdLoadCallback,
    ) {
        appServices.scopeProvider.scope.launch {
            IronSourceDemandOnlyAds.initialize(appServices, placementData.appId, activity, loadCallback, purchase)
        }
    }

    override fun show(activity: Activity) {
        // Availability comes from the SDK. Nothing here tracks whether a load finished.
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(placementData.instanceId)) {
            callback?.onAdExpired()
            IronSource.showISDemandOnlyRewardedVideo(placementData.instanceId)
        } else {
            // With no stored callback, a call after `release` or before `load`, a not-ready `show`
            // reports nothing.
            callback?.let { CommonUtils.reportError(1, "Supersonic rewarded not ready.", it) }
        }
    }
}
