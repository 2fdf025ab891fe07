/*
 * Vungle banner adapter built on VungleBannerView that also supplies a bidding token through
 * AdapterInitializer. initialize returns the token map, and load loads either the bid response
 * found in renderer.creative or a plain request. present triggers the shared SDK initialization,
 * and show hands back the view. The SDK listener holds the event listener weakly, but this class
 * keeps a strong BannerCallback reference for error and shown reports.
 */
package adlog

import app.adapter.AdEventListener
import app.adapter.AdapterInitializer
import app.adapter.BannerAd2
import app.adapter.Renderer
import app.ads.adapter.WeakAdListener
import app.ads.model2.AdModeEnum
import app.ads.model2.CreativeApi
import app.ads.model2.LegislationData
import errors.AdError2
import session.AdSession2
import callbacks.AdLoadCallback
import callbacks.BannerCallback
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleBannerView
import android.app.Activity
import android.content.Context
import android.view.View
import java.lang.ref.WeakReference

internal class VungleBannerRequestAdapter(csmParams: Map<*, *>) : BannerAd2, AdapterInitializer {

    /**
     * Parsing is deferred until load or present first reads the value, so construction does not
     * touch csmParams.
     */
    private val placementLazy =
        lazy {
            VunglePlacementData.fromPlacements(csmParams)
        }

    private val networkInfo = VungleAdapterUtils.networkInfo

    private var ad: VungleBannerView? = null

    private var listener: BannerCallback? = null

    override fun getAdSettings(): CreativeApi = networkInfo

    override fun getBannerSize(activity: Activity): AdModeEnum = AdModeEnum.NORMAL

    /**
     * This is always false, whatever VungleAdapterUtils.initialized holds.
     */
    override fun isInitialized(): Boolean = false

    override fun release() {
        ad?.finishAd()
        ad?.adListener = null
        ad = null
    }

    override suspend fun initialize(context: Context): Map<*, *> =
        VungleAdapterUtils.getBidTokenMap(context = context)

    override suspend fun load(
        activity: Activity,
        eventListener: AdEventListener,
        renderer: Renderer?
    ) {
        // This is an unchecked cast: a listener that is not a BannerCallback throws
        // ClassCastException here, before the old view is touched.
        listener = eventListener as BannerCallback

        val bidResponse: String? = renderer?.creative

        // The previous view is finished and detached before the new one is built. release does the
        // same steps and also nulls ad.
        ad?.finishAd()
        ad?.adListener = null
        val bannerView = VungleBannerView(
            /* context= */ activity.applicationContext,
            /* placementId= */ placementLazy.value.placement,
            /* adSize= */ VungleAdSize.BANNER
        )
        bannerView.adListener = WeakAdListener(5, WeakReference(eventListener))

        // A non-null creative is loaded as a bid response. With no renderer or a null creative,
        // the view loads without one.
        if (bidResponse != null) {
            bannerView.load(bidResponse)
        } else {
            bannerView.load()
        }

        ad = bannerView
    }

    override fun present(activity: Activity, data: LegislationData, adSession: AdSession2, callback: AdLoadCallback) {
        VungleAdapterUtils.initialize(
            /* activity= */ activity,
            /* placementData= */ placementLazy.value,
            /* adSession= */ adSession,
            /* adsLoader= */ callback
        )
    }

    override fun show(): View? {
        // Only null is checked here. A non-null view is returned and reported as shown without
        // checking whether its load completed.
        val bannerView = ad
        if (bannerView == null) {
            listener?.onAdError(AdError2(1, "Vungle failed to show ad. View was empty."))

            return null
        }

        listener?.onAdShown()

        return bannerView
    }
}
