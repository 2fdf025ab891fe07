/*
 * Loads and shows an IronSource demand-only banner of the standard banner size for one placement,
 * parsed lazily from the placements map. `present` starts SDK initialization on the app's
 * coroutine scope. `load` stores the callback, skips loading while the offerwall flag for the
 * instance is set, destroys any existing SDK banner, registers a listener in the shared
 * `nativeAdListeners` map and loads into a new or reused layout. `show` hands the layout to the
 * caller and marks the placement active. `release` marks it inactive and drops references.
 */
package ads.supersonic

import android.app.Activity
import android.view.View
import ads.adapter2.AdController
import ads.ironsource.IronSourceDemandOnlyAds
import app.ads.model2.AdModeEnum
import app.ads.model2.LegislationData
import app.adapter.AdEventListener
import app.adapter.BannerAd2
import app.adapter.Renderer
import app.utils.PreferencesUtil
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import navidad.ads.AppServices
import session.AdSession2
import callbacks.AdLoadCallback
import callbacks.BannerCallback
import errors.AdError2

public class SupersonicBanner(
    private val appServices: AppServices,
    placements: Map<*, *>,
) : BannerAd2,
    AdController {
    internal var bannerLayout: ISDemandOnlyBannerLayout? = null
    internal var callback: BannerCallback? = null
    /**
     * Parsed on first access, so whichever of `load`, `present`, `show` or `release` runs first
     * pays for the parse.
     */
    internal val placement: SupersonicPlacementData by lazy {
        SupersonicMapper().parsePlacement(placements)
    }

    override fun getBannerSize(activity: Activity) = AdModeEnum.NORMAL

    /**
     * Only drops references here. The SDK banner itself is destroyed at the start of the next
     * `load`.
     */
    override fun release() {
        PreferencesUtil.setPlacementState(placement, false)
        this.bannerLayout = null
        callback = null
    }

    override suspend fun load(
        activity: Activity,
        listener: AdEventListener,
        renderer: Renderer,
    ) {
        // Throws ClassCastException if the listener does not also implement BannerCallback.
        callback = listener as BannerCallback
        // `getOrPut` stores `false` for an instance not seen before, so the shared map always
        // gains an entry for this instance id.
        val offerWallShowing =
            IronSourceDemandOnlyAds.offerwallListeners
                .getOrPut(placement.instanceId) { false } as Boolean
        // While the flag is true, the load fails with code 8 and the SDK is never asked for a
        // banner.
        if (offerWallShowing) {
            listener.onAdLoadFailed(AdError2(8, "Skipping banner to avoid creative clash."))
            PreferencesUtil.setPlacementState(placement, false)
            return
        }
        // Destroy any existing ISDemandOnlyBanner before loading a new one
        IronSource.destroyISDemandOnlyBanner(placement.instanceId)
        // Drops the previous listener for this instance so a stale one is not found in the shared
        // map.
        IronSourceDemandOnlyAds.nativeAdListeners
            .remove(placement.instanceId)

        val adLoadListener =
            DemandOnlyBannerListener(
                listenerRef = WeakReference(listener),
                placement = placement,
            )

        // `isDestroyed != false` is true both when no layout exists (null != false) and when the
        // layout was destroyed. Only then is a listener registered and a fresh layout created; a
        // live layout is reused as is.
        if (bannerLayout?.isDestroyed != false) {
            IronSourceDemandOnlyAds.nativeAdListeners[placement.instanceId] = adLoadListener

            bannerLayout = IronSource.createBannerForDemandOnly(activity, ISBannerSize.BANNER)
        }

        // The new listener is attached in both cases, so a reused layout reports to the current
        // caller.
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

    override fun show(): View? {
        // Reports expiry and marks the placement active only for a live layout. Otherwise it
        // reports error code 1 but still returns the field, which may be null or a destroyed
        // layout.
        if (bannerLayout?.isDestroyed == false) {
            callback?.onAdExpired()
            PreferencesUtil.setPlacementState(placement, true)
        } else {
            callback?.onAdError(AdError2(1, "Supersonic banner not ready."))
        }
        return bannerLayout
    }
}
