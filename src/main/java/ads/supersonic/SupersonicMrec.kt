/*
 * Loads and shows an IronSource demand-only banner of RECTANGLE size for one placement. `load`
 * registers a weak banner listener in the shared `bannerListeners` map and loads into a new or
 * reused layout. `show` returns the layout only when it is live. `destroy` tears down the SDK
 * banner and notifies the callback. `release` only unregisters the listener and drops references.
 * `present` starts SDK initialization on the app coroutine scope.
 */
package ads.supersonic

import android.app.Activity
import android.view.View
import app.adapter.AdEventListener
import app.adapter.Renderer
import app.adapter.RewardedAd2
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData
import errors.AdError2
import java.lang.ref.WeakReference
import ads.adapter2.AdController
import ads.ironsource.IronSourceDemandOnlyAds
import app.ads.model2.LegislationData
import kotlinx.coroutines.launch
import navidad.ads.AppServices
import session.AdSession2
import callbacks.AdLoadCallback
import callbacks.InterstitialAdapter

public class SupersonicMrec(
    private val appServices: AppServices,
    placements: Map<*, *>,
) : RewardedAd2,
    AdController {
    internal val placement: SupersonicPlacementData by lazy {
        SupersonicMapper().parsePlacement(placements)
    }
    internal var bannerLayout: ISDemandOnlyBannerLayout? = null
    internal var callback: InterstitialAdapter? = null

    /**
     * The SDK banner is destroyed only while a layout is held, but `onDestroyed` fires even when
     * none is. The callback is kept afterwards.
     */
    override fun destroy() {
        bannerLayout?.let {
            IronSource.destroyISDemandOnlyBanner(placement.instanceId)
            bannerLayout = null
        }
        callback?.onDestroyed()
    }

    /**
     * Unlike `destroy`, this never calls the SDK, so the banner for this instance stays alive
     * inside IronSource.
     */
    override fun release() {
        IronSourceDemandOnlyAds.bannerListeners.remove(placement.instanceId)
        this.bannerLayout = null
        callback = null
    }

    override suspend fun load(
        activity: Activity,
        listener: AdEventListener,
        renderer: Renderer,
    ) {
        // Throws ClassCastException if the listener does not also implement InterstitialAdapter.
        callback = listener as InterstitialAdapter

        IronSourceDemandOnlyAds.bannerListeners.remove(placement.instanceId)

        val adLoadListener = WeakBannerListener(WeakReference(listener))
        // True when the layout is null or destroyed. Only then is the listener registered in the
        // shared map and a new layout created.
        if (bannerLayout?.isDestroyed != false) {
            IronSourceDemandOnlyAds.bannerListeners[placement.instanceId] = adLoadListener

            bannerLayout = IronSource.createBannerForDemandOnly(activity, ISBannerSize.RECTANGLE)
        }
        // The listener is attached even to a reused layout, so events go to the current caller.
        bannerLayout?.apply {
            setBannerDemandOnlyListener(adLoadListener)
            IronSource.loadISDemandOnlyBanner(activity, this, placement.instanceId)
        }
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        purchase: AdSession2,
        loadCallback: AdLoadCallback,
    ) {
        appServices.scopeProvider.scope.launch {
            IronSourceDemandOnlyAds.initialize(appServices, placement.appId, activity, loadCallback, purchase)
        }
    }

    /**
     * Unlike the banner adapter, a missing or destroyed layout yields null along with error code
     * 1.
     */
    override fun show(): View? {
        if (bannerLayout?.isDestroyed == false) {
            callback?.onAdExpired()
            return bannerLayout
        } else {
            callback?.onAdError(AdError2(1, "Supersonic mrec not ready."))
            return null
        }
    }
}
