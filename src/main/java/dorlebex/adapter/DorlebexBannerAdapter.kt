package dorlebex.adapter

import app.adapter.Renderer
import app.adapter.AdEventListener
import app.adapter.BannerAd2
import app.ads.model2.AdModeEnum
import app.ads.model2.LegislationData
import android.app.Activity
import android.view.View
import com.dorlebex.sdk.api.Dorlebex
import com.dorlebex.sdk.api.ads.banner.DorlebexBannerView
import com.ixtenix.inventory.navidad.adapters.dorlebex.data.DorlebexPlacementData
import ads.adapter2.AdController
import app.adapter.LoadState
import app.view.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import callbacks.AdLoadCallback
import session.AdSession2
import callbacks.BannerCallback

/**
 * Banner adapter. The view that load creates is the one that show hands back.
 */
class DorlebexBannerAdapter(
    placementsMap: Map<*, *>
) : BannerAd2, AdController {

    /**
     * Parsed only on first access, so the map is not read until initialize needs the publisher id
     * and token.
     */
    val placementData: DorlebexPlacementData by lazy {
        DorlebexPlacementData(placementsMap)
    }

    var bannerView: DorlebexBannerView? = null
    var listener: AdEventListener? = null

    override fun getBannerSize(activity: Activity): AdModeEnum = AdModeEnum.NORMAL

    /**
     * Destroys the view only; bannerView and listener keep their values.
     */
    override fun release() {
        bannerView?.destroy()
    }

    override suspend fun load(
        activity: Activity,
        callback: AdEventListener,
        loadContext: Renderer
    ) {
        // Throws ClassCastException if the callback is not a BannerCallback.
        val bannerListener = callback as BannerCallback
        // The banner view has to be created on the main thread
        withContext(Dispatchers.Main) {
            listener = bannerListener
            bannerView?.destroy()
            val banner = DorlebexBannerView(activity)
            bannerView = banner
            banner.load()
        }
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        initBinder: AdSession2,
        sharedInfo: AdLoadCallback
    ) {
        val placement = placementData
        // Init is skipped only when the shared flag and the SDK's own state both report it done;
        // otherwise the SDK is initialized again and reports through DorlebexLogListener.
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
     * onAdExpired fires before the view is shown and returned. With no view, failure code 1 goes
     * to the listener if one is set, and null is returned.
     */
    override fun show(): View? {
        val banner = bannerView
        if (banner != null) {
            listener?.onAdExpired()
            banner.show()
            return banner
        }
        listener?.let { CommonUtils.reportError(1, "Ad is null", it) }
        return null
    }
}
