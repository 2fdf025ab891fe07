/*
 * Follows the same lifecycle as the interstitial wrapper, but for the rewarded SDK ad. load stores
 * the listener and starts RewardedAd.load with a weakly held adapter, and present reports or
 * starts SDK initialization with the placement map's credentials. show plays rewardedAd, which no
 * code here sets to a non-null value.
 */
package dorlebex.adapter

import app.adapter.Renderer
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.ads.model2.LegislationData
import android.app.Activity
import com.dorlebex.sdk.api.Dorlebex
import com.dorlebex.sdk.api.ads.fullscreen.FullScreenAd
import com.dorlebex.sdk.api.ads.fullscreen.rewarded.RewardedAd
import com.ixtenix.inventory.navidad.adapters.dorlebex.data.DorlebexPlacementData
import app.adapter.LoadState
import app.view.CommonUtils
import java.lang.ref.WeakReference
import callbacks.AdLoadCallback
import session.AdSession2

class DorlebexRewardedAdapter(
    placementsMap: Map<*, *>
) : AdLifecycle {

    val placementData: DorlebexPlacementData by lazy {
        DorlebexPlacementData(placementsMap)
    }

    var rewardedAd: RewardedAd? = null
    var listener: AdEventListener? = null

    override fun release() {
        // Release only clears the field, so a later show reports "Ad is null".
        rewardedAd = null
    }

    override suspend fun load(
        activity: Activity,
        callback: AdEventListener,
        loadContext: Renderer
    ) {
        listener = callback

        RewardedAd.load(
            activity,
            DorlebexRewardedLoadListener(WeakReference(this))
        )
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        initBinder: AdSession2,
        sharedInfo: AdLoadCallback
    ) {
        val placement = placementData
        if (DorlebexInitState.initialized && Dorlebex.isInitialised()) {
            initBinder(LoadState.Wrapped())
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
     * onAdExpired reaches the listener before the SDK show call. With no ad, failure code 1 goes
     * to the listener, and with no listener nothing happens.
     */
    override fun show(activity: Activity) {
        val ad: FullScreenAd? = rewardedAd
        if (ad != null) {
            listener?.onAdExpired()
            ad.show()
        } else {
            listener?.let { CommonUtils.reportError(1, "Ad is null", it) }
        }
    }
}
