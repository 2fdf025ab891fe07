/*
 * Wraps the Dorlebex interstitial SDK. load keeps the caller's listener and starts an SDK load,
 * present either reports that init is done or starts SDK initialization with the publisher id and
 * security token from the placement map, and show plays the stored ad. Nothing in this class
 * assigns a non-null interstitialAd, so show reports a failure until another component sets that
 * field.
 */
package dorlebex.adapter

import app.adapter.Renderer
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.ads.model2.LegislationData
import android.app.Activity
import com.dorlebex.sdk.api.Dorlebex
import com.dorlebex.sdk.api.ads.fullscreen.FullScreenAd
import com.dorlebex.sdk.api.ads.fullscreen.interstitial.InterstitialAd
import com.ixtenix.inventory.navidad.adapters.dorlebex.data.DorlebexPlacementData
import app.adapter.LoadState
import app.view.CommonUtils
import java.lang.ref.WeakReference
import callbacks.AdLoadCallback
import session.AdSession2

class DorlebexInterstitialAdapter(
    placementsMap: Map<*, *>
) : AdLifecycle {

    /**
     * Built from the placements map on first read, which happens in present.
     */
    val placementData: DorlebexPlacementData by lazy {
        DorlebexPlacementData(placementsMap)
    }

    var interstitialAd: InterstitialAd? = null
    var listener: AdEventListener? = null

    override fun release() {
        // Only the reference is dropped; no SDK method is called on the ad.
        interstitialAd = null
    }

    override suspend fun load(
        activity: Activity,
        callback: AdEventListener,
        loadContext: Renderer
    ) {
        listener = callback

        // The load listener gets only a weak reference, so a pending SDK callback does not keep
        // this adapter alive.
        InterstitialAd.load(
            activity,
            DorlebexInterstitialLoadListener(WeakReference(this))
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
     * onAdExpired fires before the SDK show call. A null ad is reported as a show failure with
     * code 1.
     */
    override fun show(activity: Activity) {
        val ad: FullScreenAd? = interstitialAd
        if (ad != null) {
            listener?.onAdExpired()
            ad.show()
        } else {
            listener?.let { CommonUtils.reportError(1, "Ad is null", it) }
        }
    }
}
