/*
 * Loads and plays a Vungle interstitial without bid markup, since load always uses the plain
 * ad.load. Placement data is parsed eagerly when the object is built. load stores the callback and
 * the ad; show plays the ad only when canPlayAd is true and otherwise reports an error. Events
 * pass through VungleAdListener with type 6, so impressions send onAdLoaded without onAdOpened.
 * release clears the callback but keeps the ad, so a later show can still play it, but sends no
 * onAdExpired or error.
 */
package adlog

import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.Renderer
import android.app.Activity
import android.content.res.Configuration
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.ads.AdConfig
import com.vungle.ads.InterstitialAd
import app.view.CommonUtils.reportError
import callbacks.AdLoadCallback
import app.ads.model2.LegislationData
import session.AdSession2
import java.lang.ref.WeakReference

class VungleStandardInterstitialAdapter(
    placements: Map<*, *>,
) : AdLifecycle {

    private val placementsMap = placements
    /**
     * Parsed in the constructor, unlike the lazy parsing in the other full-screen adapters.
     */
    private val placementData = VunglePlacementData.fromPlacements(placementsMap)

    private var interstitialAd: InterstitialAd? = null
    private var callback: AdEventListener? = null

    override fun release() {
        callback = null
    }

    override suspend fun load(
        activity: Activity,
        callback: AdEventListener,
        renderer: Renderer?,
    ) {
        this.callback = callback

        val context = activity.applicationContext
        val placementId = placementData.placement
        val adConfig = AdConfig()
        adConfig.setBackButtonImmediatelyEnabled(true)
        val orientation = activity.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adConfig.setAdOrientation(1)
        }
        val ad = InterstitialAd(context, placementId, adConfig)
        ad.setAdListener(
            VungleAdListener(6, WeakReference(callback)),
        )
        ad.load()

        interstitialAd = ad
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        adSession2: AdSession2,
        adLoadCallback: AdLoadCallback,
    ) {
        VungleAdapterUtils.initialize(activity, placementData, adSession2, adLoadCallback)
    }

    override fun show(activity: Activity) {
        // A null ad and an unplayable ad both make this test true, so both report the error.
        if (interstitialAd?.canPlayAd() != true) {
            callback?.let { callback ->
                reportError(1, "Vungle failed to show ad. No interstitial ad was ready", callback)
            }
        } else {
            // onAdExpired is sent just before play, and only while a callback is stored.
            callback?.onAdExpired()
            interstitialAd?.play()
        }
    }
}
