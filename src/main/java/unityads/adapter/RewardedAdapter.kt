/*
 * Drives a Unity Ads rewarded ad the same way the interstitial adapter does. present starts
 * initialization, and load keeps the listener as callback and requests the placement once
 * initialization is done. show asks UnityAds to play it. RewardedLoadListener and
 * RewardedShowListener translate SDK events through callback and errorMapperLazy, and unlike the
 * other two adapters this class does not implement AdController.
 */
package unityads.adapter

import ads.adapter.UnityAdsInitializer
import ads.adapter.AdErrorMappers
import admob.parseCreateAs
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.Renderer
import app.ads.model2.LegislationData
import app.view.CommonUtils
import session.AdSession2
import callbacks.AdLoadCallback
import android.app.Activity
import com.ixtenix.inventory.navidad.adapters.applifier.common.UnityPlacements
import com.unity3d.ads.UnityAds

internal class RewardedAdapter(
    placements: Map<*, *>
) : AdLifecycle {

    private val placementLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            placements.parseCreateAs<UnityPlacements>()
        }

    /**
     * Written by load and read by the listeners; it stays null until load runs, so earlier events
     * are dropped.
     */
    var callback: AdEventListener? = null
    internal val errorMapperLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            AdErrorMappers()
        }

    private var showListener: RewardedShowListener? = RewardedShowListener(this)
    private var loadListener: RewardedLoadListener? = RewardedLoadListener(this)

    /**
     * Clears only the listeners; a later load or show would hand a null listener to UnityAds while
     * callback remains set.
     */
    override fun release() {
        loadListener = null
        showListener = null
    }


    override suspend fun load(activity: Activity, listener: AdEventListener, renderer: Renderer) {
        callback = listener
        if (UnityAdsInitializer.isInitialized) {
            UnityAds.load(
                placementLazy.value.placement,
                loadListener)
        } else {
            // No load is requested before initialization; the listener is warned through
            // reportWarning instead.
            CommonUtils.reportWarning(1,
                "Sdk initialization failed", listener)
        }
    }

    override fun present(
        activity: Activity, mediationData: LegislationData, adSession: AdSession2,
        adLoadCallback: AdLoadCallback
    ) {
        // Calls the initialize overload without the trailing false that the banner and
        // interstitial adapters pass.
        UnityAdsInitializer.initialize(activity,
            placementLazy.value, adSession, adLoadCallback)
    }

    override fun show(activity: Activity) {
        // onAdExpired is sent before UnityAds.show, whatever the load outcome was.
        callback?.onAdExpired()
        UnityAds.show(
            activity, placementLazy.value.placement, showListener)
    }
}
