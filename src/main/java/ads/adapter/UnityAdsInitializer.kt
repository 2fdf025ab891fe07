package ads.adapter

import android.app.Activity
import app.adapter.LoadState
import callbacks.AdLoadCallback
import com.ixtenix.inventory.navidad.adapters.applifier.common.UnityPlacements
import com.unity3d.ads.UnityAds
import session.AdSession2

/**
 * Starts the Unity Ads SDK once for all Unity adapters; UnityInitializationListener sets the flag.
 */
object UnityAdsInitializer {

    @JvmField
    var initialized = false

    val isInitialized: Boolean
        get() = initialized

    fun initialize(
        activity: Activity,
        placements: UnityPlacements,
        session: AdSession2,
        adLoadCallback: AdLoadCallback,
        testMode: Boolean = false,
    ) {
        if (initialized) {
            session(LoadState.Wrapped())
            return
        }
        UnityAds.initialize(activity, placements.gameId, testMode, UnityInitializationListener(session))
    }
}
