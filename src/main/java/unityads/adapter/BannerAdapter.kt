/*
 * Wraps a Unity Ads BannerView for the banner slot. present starts the shared Unity Ads
 * initialization. After it has finished, load replaces any earlier BannerView with a new one for
 * the parsed placement and starts loading it, with BannerViewListener relaying the results. show
 * hands back the current view and reports through the callback stored by load, and release
 * destroys the view.
 */
package unityads.adapter

import ads.adapter.UnityAdsInitializer
import ads.adapter2.AdController
import ads.adapter.AdErrorMappers
import admob.parseCreateAs
import app.adapter.AdEventListener
import app.adapter.BannerAd2
import app.adapter.Renderer
import app.ads.model2.AdModeEnum
import app.ads.model2.LegislationData
import session.AdSession2
import callbacks.AdLoadCallback
import callbacks.BannerCallback
import errors.AdError2
import com.ixtenix.inventory.navidad.adapters.applifier.common.UnityPlacements
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import android.app.Activity
import android.view.View

internal class BannerAdapter(
    placements: Map<*, *>
) : BannerAd2, AdController {

    /**
     * The placement map is parsed on first use, not at construction. LazyThreadSafetyMode.NONE
     * adds no locking, so concurrent first reads could parse twice.
     */
    private val placementLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            placements.parseCreateAs<UnityPlacements>()
        }

    internal val errorMapperLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            AdErrorMappers()
        }

    /**
     * Set by load and read by show and by the listener, so events before the first load find it
     * null.
     */
    internal var callback: BannerCallback? = null
    /**
     * The listener holds this adapter to reach callback and errorMapperLazy. release sets it to
     * null, so a BannerView built after release gets a null listener.
     */
    private var bannerListener: BannerViewListener? = BannerViewListener(this)
    private var banner: BannerView? = null

    override fun getBannerSize(activity: Activity): AdModeEnum {
        return AdModeEnum.NORMAL
    }

    override fun release() {
        bannerListener = null
        banner?.destroy()
        banner = null
    }

    override suspend fun load(activity: Activity, listener: AdEventListener, renderer: Renderer) {
        // The cast throws ClassCastException if the listener passed in is not a BannerCallback.
        val callback = listener as  BannerCallback
        this.callback = callback

        if (UnityAdsInitializer.isInitialized) {
            val adMode = AdModeEnum.NORMAL

            // The size is fixed at NORMAL, taking its width and height from that enum constant.
            val unityBannerSize = UnityBannerSize(adMode.width, adMode.height)

            // Destroying the previous view before building the next keeps at most one BannerView
            // owned by this adapter across repeated loads.
            banner?.destroy()
            banner = null
            val bannerView = BannerView(
                activity,
                placementLazy.value.placement,
                unityBannerSize
            )
            bannerView.listener = bannerListener
            bannerView.load()
            // banner is set right after load() starts, not when it completes, so show can return a
            // view whose ad is still loading.
            banner = bannerView
        } else {
            callback.onAdLoadFailed(AdError2(
                1,
                "Sdk initialization failed"
            ))
        }
    }

    override fun show(): View? {
        // The success path needs both a view and a callback. Either branch returns the current
        // banner, which may be null.
        return if (banner != null && callback != null) {
            callback!!.onAdExpired()
            banner
        } else {
            callback?.onAdError(AdError2(
                1,
                "Ad not ready."
            ))
            banner
        }
    }

    override fun present(
        activity: Activity, mediationData: LegislationData, adSession: AdSession2,
        adLoadCallback: AdLoadCallback
    ) {
        UnityAdsInitializer.initialize(activity,
            placementLazy.value, adSession, adLoadCallback, false)
    }

}
