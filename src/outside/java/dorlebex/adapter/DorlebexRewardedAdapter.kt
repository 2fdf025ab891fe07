package dorlebex.adapter

import Fh.s0_2
import adapters.AdLoadContext
import adapters.AdapterListener
import adapters.FullscreenNetworkAdapter
import adtypes.NetworkInitData
import android.app.Activity
import com.dorlebex.sdk.api.Dorlebex
import com.dorlebex.sdk.api.ads.fullscreen.FullScreenAd
import com.dorlebex.sdk.api.ads.fullscreen.rewarded.RewardedAd
import com.ixtenix.inventory.navidad.adapters.dorlebex.data.DorlebexPlacementData
import helpers.AdapterCallbacks
import java.lang.ref.WeakReference
import listeners.AdapterEnvironment

/**
 * rewardedAd is never assigned in this class, and show reports failure while it is null.
 */
class DorlebexRewardedAdapter(
    placementsMap: Map<String, Any>
) : FullscreenNetworkAdapter {

    val placementData: DorlebexPlacementData by lazy {
        DorlebexPlacementData.Companion.invoke(placementsMap)
    }

    var rewardedAd: RewardedAd? = null
    var listener: AdapterListener? = null

    /**
     * Drops the ad reference only; listener stays set.
     */
    override fun cleanUp() {
        rewardedAd = null
    }

    override suspend fun load(
        activity: Activity,
        callback: AdapterListener,
        loadContext: AdLoadContext
    ) {
        // Stored before the load starts, so it is already in place for any callback that follows.
        listener = callback

        RewardedAd.load(
            activity,
            DorlebexRewardedLoadListener(WeakReference(this))
        )
    }

    override fun initialize(
        activity: Activity,
        data: NetworkInitData,
        initBinder: s0_2,
        sharedInfo: AdapterEnvironment
    ) {
        val placement = placementData
        // Init is skipped only when both the shared flag and the SDK report it done.
        if (DorlebexInitState.initialized && Dorlebex.isInitialised()) {
            AdapterCallbacks.notifyInitialized(null, 1, null, initBinder)
        } else {
            Dorlebex.initialize(
                activity,
                placement.publisherId,
                placement.securityToken,
                DorlebexLogListener(initBinder)
            )
        }
    }

    override fun show(activity: Activity) {
        val ad: FullScreenAd? = rewardedAd
        if (ad != null) {
            listener?.onShowStarted()
            ad.show()
        } else {
            listener?.let { AdapterCallbacks.notifyShowFailed(1, "Ad is null", it) }
        }
    }
}
