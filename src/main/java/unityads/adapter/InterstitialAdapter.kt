/*
 * Drives a Unity Ads interstitial through placement-based static calls. present starts
 * initialization. load stores the listener as callback and, once initialization is done, asks
 * UnityAds to load the placement. show asks UnityAds to play it. Results come back through
 * InterstitialLoadListener and InterstitialShowListener, which read callback and errorMapperLazy
 * from this instance.
 */
package unityads.adapter

import ads.adapter.UnityAdsInitializer
import ads.adapter2.AdController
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

internal class InterstitialAdapter(
    placements: Map<*, *>
) : AdLifecycle, AdController {

    private val placementLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            placements.parseCreateAs<UnityPlacements>()
        }

    /**
     * Written by load and read by both listeners, so SDK events that arrive before load runs are
     * dropped.
     */
    var callback: AdEventListener? = null
    internal val errorMapperLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            AdErrorMappers()
        }

    private var showListener: InterstitialShowListener? = InterstitialShowListener(this)
    private var loadListener: InterstitialLoadListener? = InterstitialLoadListener(this)

    /**
     * Only the listener references are cleared; callback stays set. A later load or show would
     * then pass a null listener to UnityAds.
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
            // Without initialization no load is requested; the failure reaches the listener
            // through reportWarning.
            CommonUtils.reportWarning(1,
                "Sdk initialization failed", listener)
        }
    }

    override fun present(
        activity: Activity, mediationData: LegislationData, adSession: AdSession2,
        adLoadCallback: AdLoadCallback
    ) {
        UnityAdsInitializer.initialize(activity,
            placementLazy.value, adSession, adLoadCallback, false)
    }

    override fun show(activity: Activity) {
        // onAdExpired fires before UnityAds.show and does not depend on whether a load succeeded.
        callback?.onAdExpired()
        UnityAds.show(
            activity, placementLazy.value.placement, showListener)
    }

}
