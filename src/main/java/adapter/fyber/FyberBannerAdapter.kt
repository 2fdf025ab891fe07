/*
 * Loads and displays a Fyber banner inside a LinearLayout that it creates and returns to the
 * caller. load() stores the callback, wires a BannerRequestListener and the view controller onto
 * the ad spot, and requests an ad for the placement's slot id. present() initializes the SDK with
 * the placement's app id. show() binds the controller to the container only when the spot reports
 * ready. release() unbinds and destroys the spot and clears the container and callback.
 */
package adapter.fyber

import session.AdSession2
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import app.adapter.AdEventListener
import app.adapter.BannerAd2
import app.adapter.Renderer
import callbacks.AdLoadCallback
import callbacks.BannerCallback
import app.adnetwork.fyber.FyberInitializer
import app.ads.model2.AdModeEnum
import app.ads.model2.LegislationData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.ixtenix.inventory.navidad.adapters.fyber.placements.FyberPlacementData
import errors.AdError2
import java.lang.ref.WeakReference

class FyberBannerAdapter(@JvmField val placements: Map<*, *>) : BannerAd2 {
    @JvmField
    var callback: BannerCallback? = null

    @JvmField
    var bannerContainer: LinearLayout? = null

    /**
     * Each dependency is a Lazy of Any?, so every use casts it back to its real type. The first
     * read creates the object, and the Lazy keeps that one object for the adapter's lifetime.
     */
    @JvmField
    val placementData: Lazy<Any?> = lazy { placements.toFyberPlacement() }

    @JvmField
    val bannerController: Lazy<Any?> = lazy { InneractiveAdViewUnitController() }

    @JvmField
    val bannerSpot: Lazy<Any?> = lazy { InneractiveAdSpotManager.get().createSpot() }

    @JvmField
    val renderer: Lazy<Any?> = lazy { FyberInitializer() }

    /**
     * The size is fixed and does not depend on the activity.
     */
    override fun getBannerSize(activity: Activity): AdModeEnum {
        return AdModeEnum.NORMAL
    }

    /**
     * On an adapter that never loaded, the reads below create the controller and spot just to
     * unbind and destroy them.
     */
    override fun release() {
        (bannerController.value as InneractiveAdViewUnitController).unbindView(bannerContainer)
        (bannerSpot.value as InneractiveAdSpot).destroy()
        // With the container cleared, a later show() takes the not-ready branch and returns null.
        bannerContainer = null
        callback = null
    }

    override suspend fun load(activity: Activity?, adEventListener: AdEventListener?, renderer: Renderer?) {
        // A non-null listener that is not a BannerCallback makes this cast throw
        // ClassCastException. A null listener passes and leaves callback null.
        callback = adEventListener as BannerCallback?
        val inneractiveAdSpot = bannerSpot.value as InneractiveAdSpot
        // The request listener gets only a weak reference, so the spot holding it does not keep
        // this adapter alive.
        inneractiveAdSpot.setRequestListener(BannerRequestListener(WeakReference(this)))
        inneractiveAdSpot.addUnitController(bannerController.value as InneractiveAdViewUnitController)
        inneractiveAdSpot.requestAd(InneractiveAdRequest((placementData.value as FyberPlacementData).slotId))
        // A new container is made on each load, replacing any earlier one; show() needs it to be
        // non-null.
        bannerContainer = LinearLayout(activity)
    }

    override fun present(activity: Activity, legislationData: LegislationData, session: AdSession2, adLoadCallback: AdLoadCallback) {
        (renderer.value as FyberInitializer).initialize(activity, (placementData.value as FyberPlacementData).appId, session, adLoadCallback)
    }

    /**
     * Returns the bound container for the caller to attach, or null after reporting error code 1
     * when there is no container or the spot is not ready.
     */
    override fun show(): View? {
        val linearLayout: LinearLayout?
        if (bannerContainer != null && (bannerSpot.value as InneractiveAdSpot).isReady) {
            (bannerController.value as InneractiveAdViewUnitController).bindView(bannerContainer)
            val bannerCallback = callback
            if (bannerCallback != null) {
                bannerCallback.onAdExpired()
            }
            linearLayout = bannerContainer
        } else {
            val bannerCallback = callback
            if (bannerCallback != null) {
                bannerCallback.onAdError(AdError2(1, "Fyber not ready to show banner ad."))
            }
            linearLayout = null
        }
        return linearLayout
    }
}
