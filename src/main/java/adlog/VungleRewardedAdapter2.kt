/*
 * Wraps a Vungle RewardedAd behind the AdLifecycle contract. load builds the ad and requests it,
 * present passes initialization to VungleAdapterUtils, and show plays the ad once the SDK reports
 * it can be played. load must run before show, because show reads the rewardedAd and callback that
 * load stores. Until then show only reports an error, and only if a callback is set. release
 * clears the callback but keeps the ad, so a later show can still play it, but it reports nothing
 * if it fails.
 */
package adlog

import android.app.Activity
import android.content.res.Configuration
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.Renderer
import app.ads.model2.LegislationData
import app.view.CommonUtils
import session.AdSession2
import callbacks.AdLoadCallback
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.ads.AdConfig
import com.vungle.ads.RewardedAd
import java.lang.ref.WeakReference

class VungleRewardedAdapter2(placements: Map<*, *>) : AdLifecycle {
    /**
     * Placement settings are parsed once from the raw map when the adapter is built, and load
     * reads its placement id from them.
     */
    private val placementData =
        VunglePlacementData.fromPlacements(placements)
    private var rewardedAd: RewardedAd? = null
    private var callback: AdEventListener? = null

    override fun release() {
        callback = null
    }

    override suspend fun load(activity: Activity, callback: AdEventListener, renderer: Renderer?,) {
        this.callback = callback
        val applicationContext = activity.applicationContext
        val localPlacement = placementData.placement
        val adConfig = AdConfig()
        adConfig.setBackButtonImmediatelyEnabled(true)
        val configuration = activity.resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adConfig.setAdOrientation(1)
        }
        val ad =
            RewardedAd(applicationContext, localPlacement, adConfig)
        // The SDK listener gets only a weak reference, so the listener alone does not keep the
        // AdEventListener alive.
        val callbackWeakReference = WeakReference(callback)
        ad.setAdListener(
            VungleAdListener(
                1,
                callbackWeakReference,
            ),
        )
        ad.load()
        // The ad is stored only after its load has been requested, so a show before this point
        // sees null and takes the error branch.
        this.rewardedAd = ad
    }

    override fun present(
        activity: Activity,
        eeaWrapper: LegislationData,
        purchaseProcessor: AdSession2,
        callback: AdLoadCallback,
    ) {
        VungleAdapterUtils.initialize(activity, placementData, purchaseProcessor, callback)
    }

    override fun show(activity: Activity) {
        val ad = this.rewardedAd
        // canPlayAd keeps show from playing an ad that is not ready. The error then goes to the
        // stored callback, and nothing is reported if release has already cleared it.
        if (ad != null && ad.canPlayAd()) {
            val callback = this.callback
            callback?.onAdExpired()
            this.rewardedAd?.play()
        } else {
            callback?.let {
                CommonUtils.reportError(
                    1,
                    "Vungle failed to show ad. No rewarded ad was ready.",
                    it,
                )
            }
        }
    }
}
