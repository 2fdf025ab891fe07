/*
 * Adapts a Vungle BannerAd to the app's BannerAd2 contract. present runs the shared SDK
 * initialization, load builds and starts a fresh banner for the parsed placement, and show returns
 * its view or reports an error. The event listener is reachable only through a WeakReference
 * inside AdCallbackListener. show reads it back from callbackRef and skips reporting once it has
 * been collected.
 */
package adlog

import ads.rewarded.AdCallbackListener
import app.adapter.AdEventListener
import app.adapter.BannerAd2
import app.adapter.Renderer
import app.ads.model2.AdModeEnum
import app.ads.model2.LegislationData
import app.view.CommonUtils
import session.AdSession2
import callbacks.AdLoadCallback
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdSize
import android.app.Activity
import android.view.View
import java.lang.ref.WeakReference

internal class VungleBannerAdapter(placements: Map<*, *>) : BannerAd2 {
    private val placementData = VunglePlacementData.fromPlacements(placements)

    private var bannerAd: BannerAd? = null
    private var adListener: AdCallbackListener? = null

    /**
     * This is always NORMAL, whatever the activity, while load builds the banner with
     * BannerAdSize.BANNER.
     */
    override fun getBannerSize(activity: Activity): AdModeEnum {
        return AdModeEnum.NORMAL
    }

    /**
     * The banner is finished here, and bannerAd and adListener are cleared.
     */
    override fun release() {
        // The listener is detached before finishAd, so anything finishAd fires is not routed
        // through this adapter's listener.
        bannerAd?.adListener = null
        bannerAd?.finishAd()
        bannerAd = null
        adListener = null
    }

    override suspend fun load(
        activity: Activity,
        eventListener: AdEventListener,
        renderer: Renderer?
    ) {
        // Any earlier banner is torn down first, so an adapter holds at most one banner. This also
        // clears adListener until the new one is set below.
        release()
        val bannerAd = BannerAd(
            /* context= */ activity.applicationContext,
            /* placementId= */ placementData.placement,
            /* adSize= */ BannerAdSize.BANNER
        )

        adListener = AdCallbackListener(5, WeakReference(eventListener))
        bannerAd.adListener = adListener

        bannerAd.load()
        // show returns a view only once this field is set. Between release above and this line, it
        // reports an empty view.
        this@VungleBannerAdapter.bannerAd = bannerAd
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        adSession: AdSession2,
        callback: AdLoadCallback
    ) {
        VungleAdapterUtils.initialize(
            /* activity= */ activity,
            /* placementData= */ placementData,
            /* adSession= */ adSession,
            /* adsLoader= */ callback
        )
    }

    override fun show(): View? {
        val bannerAd = bannerAd
        // The same error is reported when nothing is loaded or after release, and again below when
        // the banner exists but has no bannerView.
        if (bannerAd == null) {
            val adEventListener = adListener?.callbackRef?.get() as AdEventListener?
            if (adEventListener != null) {
                CommonUtils.reportError(
                    1,
                    /* message= */ "Vungle failed to show ad. View was empty.",
                    /* adEventListener= */ adEventListener
                )
            }

            return null
        }

        // onAdShown fires only once bannerView is known to be non-null.
        val bannerView = bannerAd.bannerView
        if (bannerView == null) {
            val adEventListener = adListener?.callbackRef?.get() as AdEventListener?
            if (adEventListener != null) {
                CommonUtils.reportError(
                    1,
                    /* message= */ "Vungle failed to show ad. View was empty.",
                    /* adEventListener= */ adEventListener
                )
            }

            return null
        }

        (adListener?.callbackRef?.get() as AdEventListener?)?.onAdShown()

        return bannerView
    }
}
