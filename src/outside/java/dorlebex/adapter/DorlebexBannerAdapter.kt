package dorlebex.adapter

import Fh.s0_2
import adapters.AdLoadContext
import adapters.AdapterListener
import adapters.BannerNetworkAdapter
import adtypes.BannerSize
import adtypes.NetworkInitData
import android.app.Activity
import android.view.View
import com.dorlebex.sdk.api.Dorlebex
import com.dorlebex.sdk.api.ads.banner.DorlebexBannerView
import com.ixtenix.inventory.navidad.adapters.dorlebex.data.DorlebexPlacementData
import core.ViewAdAdapter
import helpers.AdapterCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listeners.AdapterEnvironment
import listeners.BannerAdapterListener

/**
 * Banner adapter. The view that load creates is the one that show hands back.
 */
class DorlebexBannerAdapter(
    placementsMap: Map<String, Any>
) : BannerNetworkAdapter, ViewAdAdapter {

    /**
     * Parsed only on first access, so the map is not read until initialize needs the publisher id
     * and token.
     */
    val placementData: DorlebexPlacementData by lazy {
        DorlebexPlacementData.Companion.invoke(placementsMap)
    }

    var bannerView: DorlebexBannerView? = null
    var listener: AdapterListener? = null

    override fun getBannerSize(activity: Activity): BannerSize = BannerSize.NORMAL

    /**
     * Destroys the view only; bannerView and listener keep their values.
     */
    override fun cleanUp() {
        bannerView?.destroy()
    }

    override suspend fun load(
        activity: Activity,
        callback: AdapterListener,
        loadContext: AdLoadContext
    ) {
        // Throws ClassCastException if the callback is not a BannerAdapterListener.
        val bannerListener = callback as BannerAdapterListener
        // The banner view has to be created on the main thread
        withContext(Dispatchers.Main) {
            listener = bannerListener
            val banner = DorlebexBannerView(activity)
            bannerView = banner
            banner.load()
        }
    }

    override fun initialize(
        activity: Activity,
        data: NetworkInitData,
        initBinder: s0_2,
        sharedInfo: AdapterEnvironment
    ) {
        val placement = placementData
        // Init is skipped only when the shared flag and the SDK's own state both report it done;
        // otherwise the SDK is initialized again and reports through DorlebexLogListener.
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
     * onShowStarted fires before the view is shown and returned. With no view, failure code 1 goes
     * to the listener if one is set, and null is returned.
     */
    override fun show(): View? {
        val banner = bannerView
        if (banner != null) {
            listener?.onShowStarted()
            banner.show()
            return banner
        }
        listener?.let { AdapterCallbacks.notifyShowFailed(1, "Ad is null", it) }
        return null
    }
}
