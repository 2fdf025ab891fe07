/*
 * Wraps a Vungle InterstitialAd for rewarded interstitial placements behind AdLifecycle, in the
 * same shape as the rewarded adapter. load stores the callback, builds an AdConfig, creates the ad
 * with an AdCallbackListener and requests it. show plays the ad only when the SDK says it can be
 * played, and otherwise reports an error to the stored callback. present only forwards to
 * VungleAdapterUtils.initialize. release drops the callback and leaves the ad in place.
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
import ads.rewarded.AdCallbackListener
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.ads.AdConfig
import com.vungle.ads.InterstitialAd
import java.lang.ref.WeakReference

class VungleRewardedInterstitialAdapter2(private val placements: Map<*, *>) : AdLifecycle {

    /**
     * Placement data is parsed from the constructor map once, and load reads the placement id from
     * it each time.
     */
    private val placementData = VunglePlacementData.fromPlacements(placements)
    private var rewardedInterstitialAd: InterstitialAd? = null
    private var callback: AdEventListener? = null

    override fun release() {
        callback = null
    }

    override suspend fun load(
        activity: Activity,
        callback: AdEventListener,
        context: Renderer,
    ) {
        this.callback = callback
        val ctx = activity.applicationContext
        val placement = placementData.placement

        // The config is built with apply and handed on through let, so the landscape check happens
        // before the ad is created with it.
        AdConfig().apply {
            setBackButtonImmediatelyEnabled(true)

            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setAdOrientation(1)
            }
        }.let {
            rewardedInterstitialAd = InterstitialAd(
                ctx,
                placement,
                it,
            ).apply {
                // The listener holds the callback only weakly, so it does not keep the event
                // listener alive on its own.
                setAdListener(
                    AdCallbackListener(
                        7,
                        WeakReference(callback),
                    ),
                )
            }
            // load is called through the field just assigned, so the stored ad is the same one
            // that was asked to load.
            rewardedInterstitialAd?.load()
        }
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
        val ad = rewardedInterstitialAd
        // When no playable ad exists, the failure goes to the callback stored by load. If release
        // ran first, the callback is null and nothing is reported.
        if (ad != null && ad.canPlayAd()) {
            callback?.onAdExpired()
            rewardedInterstitialAd?.play()
        } else {
            callback?.let {
                CommonUtils.reportError(
                    1,
                    "Vungle failed to show ad. No rewarded interstitial ad was ready.", it,
                )
            }
        }
    }
}
