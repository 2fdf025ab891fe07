/*
 * Holds state shared by the Vungle adapters: the network's creative capabilities, an initialized
 * flag, and the SDK setup path. initialize returns at once when the flag is set. Otherwise it
 * passes the privacy configurer to the load callback and starts the SDK, whose VungleInitCallback
 * later sets the flag and reports to the session.
 */
package adlog

import session.AdSession2
import callbacks.AdLoadCallback
import android.app.Activity
import android.content.Context
import app.ads.model2.CreativeApi
import app.adapter.LoadState
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.ads.VungleAds

internal object VungleAdapterUtils {

    val networkInfo = CreativeApi(
        networkId = "Vungle",
        bannerApi = setOf(5),
        videoApi = setOf(2, 5, 3, 6, 7, 8, 11, 12)
    )

    /**
     * Only VungleInitCallback writes this. Until it does, each initialize call starts
     * VungleAds.init again.
     */
    var initialized: Boolean = false

    fun getBidTokenMap(context: Context): Map<*, *> {
        val bidToken = VungleAds.getBiddingToken(context)
        // Result shape is {"Vungle": {"bid_token": token}}.
        return mapOf("Vungle" to mapOf("bid_token" to bidToken))
    }

    fun initialize(
        activity: Activity,
        placementData: VunglePlacementData,
        adSession: AdSession2,
        adsLoader: AdLoadCallback
    ) {
        if (initialized) {
            adSession(LoadState.Wrapped())
            return
        }

        adsLoader.invoke(VunglePrivacyConfigurer)

        VungleAds.init(
            /* context= */ activity.applicationContext,
            /* appId= */ placementData.appId,
            /* initializationCallback= */ VungleInitCallback(adSession)
        )
    }
}
