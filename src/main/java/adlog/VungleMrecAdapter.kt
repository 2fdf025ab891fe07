/*
 * Loads a Vungle MREC banner and hands its view to the caller. The AdListenerAdapter is kept so
 * that the callback can be reached later through its weak ownerRef. load creates the banner and
 * the listener. show returns the banner view or reports an error. destroy notifies the callback,
 * finishes the ad and detaches the listener. release clears only the listener, after which show
 * and destroy can no longer reach the callback.
 */
package adlog

import app.adapter.AdEventListener
import app.adapter.Renderer
import app.adapter.RewardedAd2
import android.app.Activity
import android.view.View
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdSize
import app.view.CommonUtils.reportError
import app.ads.adapter.AdListenerAdapter
import callbacks.AdLoadCallback
import app.ads.model2.LegislationData
import session.AdSession2
import java.lang.ref.WeakReference

class VungleMrecAdapter(
    placements: Map<*, *>,
) : RewardedAd2 {

    private val placementData = VunglePlacementData.fromPlacements(placements)
    private var bannerAd: BannerAd? = null
    private var bannerListener: AdListenerAdapter? = null

    override fun present(
        activity: Activity,
        data: LegislationData,
        adSession2: AdSession2,
        adLoadCallback: AdLoadCallback,
    ) {
        VungleAdapterUtils.initialize(activity, placementData, adSession2, adLoadCallback)
    }

    /**
     * onAdImpression is sent before finishAd, and only while the weakly held callback still
     * exists. The bannerAd field itself is not cleared.
     */
    override fun destroy() {
        bannerListener?.ownerRef?.get()?.let { cb ->
            cb.onAdImpression()
        }
        bannerAd?.finishAd()
        bannerAd?.setAdListener(null)
        bannerListener = null
    }

    override fun release() {
        bannerListener = null
    }

    override suspend fun load(
        activity: Activity,
        callback: AdEventListener,
        renderer: Renderer?,
    ) {
        val context = activity.applicationContext
        val placementId = placementData.placement
        val adSize = BannerAdSize.VUNGLE_MREC
        val ad = BannerAd(context, placementId, adSize)
        // show and destroy reach the callback only through this listener field, never directly.
        bannerListener = AdListenerAdapter(7, WeakReference(callback))
        ad.setAdListener(bannerListener)
        ad.load()

        bannerAd = ad
    }

    /**
     * onAdExpired fires only when the ad gives a view.
     */
    override fun show(): View? {
        // A banner that exists but returns a null view falls through to the error path, the same
        // as a missing ad.
        bannerAd?.let { ad ->

            ad.getBannerView()?.let { mrecView ->
                bannerListener?.let { listener ->
                    listener.ownerRef.get()?.onAdExpired()
                }
                return mrecView
            }
        }

        // If the listener was released or its callback was collected, nothing is reported and null
        // is still returned.
        bannerListener?.let { listener ->
            listener.ownerRef.get()?.let { callback ->
                reportError(1, "Vungle failed to show ad. No mrec ad was ready.", callback)
            }
        }
        return null
    }
}
