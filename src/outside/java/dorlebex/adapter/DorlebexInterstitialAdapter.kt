package dorlebex.adapter

import Fh.s0_2
import adapters.AdLoadContext
import adapters.AdapterListener
import adapters.FullscreenNetworkAdapter
import adtypes.NetworkInitData
import android.app.Activity
import com.dorlebex.sdk.api.Dorlebex
import com.dorlebex.sdk.api.ads.fullscreen.FullScreenAd
import com.dorlebex.sdk.api.ads.fullscreen.interstitial.InterstitialAd
import com.ixtenix.inventory.navidad.adapters.dorlebex.data.DorlebexPlacementData
import helpers.AdapterCallbacks
import java.lang.ref.WeakReference
import listeners.AdapterEnvironment

/**
 * interstitialAd is never assigned in this class, and show reports failure while it is null.
 */
class DorlebexInterstitialAdapter(
    placementsMap: Map<String, Any>
) : FullscreenNetworkAdapter {

    val placementData: DorlebexPlacementData by lazy {
        DorlebexPlacementData.Companion.invoke(placementsMap)
    }

    var interstitialAd: InterstitialAd? = null
    var listener: AdapterListener? = null

    /**
     * Drops the ad reference only; listener stays set.
     */
    override fun cleanUp() {
        interstitialAd = null
    }

    override suspend fun load(
        activity: Activity,
        callback: AdapterListener,
        loadContext: AdLoadContext
    ) {
        // Stored before the load starts, so it is already in place for any callback that follows.
        listener = callback

        InterstitialAd.load(
            activity,
            DorlebexInterstitialLoadListener(WeakReference(this))
        )
    }

    override fun initialize(
        activity: Activity,
        data: NetworkInitData,
        initBinder: s0_2,
        sharedInfo: AdapterEnvironment
    ) {
        val placement = placementData
        // Same init rule as the banner: both checks must pass to skip a new SDK initialize.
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

    /**
     * onShowStarted fires before the SDK show call. A null ad is reported as a show failure with
     * code 1.
     */
    override fun show(activity: Activity) {
        val ad: FullScreenAd? = interstitialAd
        if (ad != null) {
            listener?.onShowStarted()
            ad.show()
        } else {
            listener?.let { AdapterCallbacks.notifyShowFailed(1, "Ad is null", it) }
        }
    }
}
