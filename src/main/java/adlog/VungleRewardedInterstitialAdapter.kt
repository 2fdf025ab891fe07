/*
 * Loads a Vungle InterstitialAd, optionally from bid markup, and plays it on show once canPlayAd
 * is true; it also supplies a bid token map when initialized. load must run first, because it
 * stores both the callback and the ad that show reads. release drops the ad but keeps the
 * callback. Events go to the callback through an AdCallbackListener built with type 6 and a weak
 * reference. Placement data is parsed lazily on first use and then reused.
 */
package adlog

import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.AdapterInitializer
import app.adapter.Renderer
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.ads.AdConfig
import com.vungle.ads.InterstitialAd
import app.view.CommonUtils.reportError
import callbacks.AdLoadCallback
import app.ads.model2.CreativeApi
import app.ads.model2.LegislationData
import ads.rewarded.AdCallbackListener
import session.AdSession2
import java.lang.ref.WeakReference

class VungleRewardedInterstitialAdapter(
    placements: Map<*, *>,
) : AdLifecycle, AdapterInitializer {

    /**
     * NONE mode does no locking, so the lazy gives no guarantee if two threads reach it first at
     * the same time.
     */
    private val placementLazy: Lazy<VunglePlacementData> = lazy(LazyThreadSafetyMode.NONE) {
        VunglePlacementData.fromPlacements(placements)
    }

    private var callback: AdEventListener? = null
    private var rewardedInterstitialAd: InterstitialAd? = null
    override fun getAdSettings(): CreativeApi = VungleAdapterUtils.networkInfo

    /**
     * This always returns false, regardless of initialize.
     */
    override fun isInitialized(): Boolean = false

    override suspend fun load(
        activity: Activity,
        callback: AdEventListener,
        renderer: Renderer?,
    ) {
        this.callback = callback
        val adMarkup = renderer?.creative
        val context = activity.applicationContext
        val placementData = placementLazy.value
        val placementId = placementData.placement
        val adConfig = AdConfig()
        adConfig.setBackButtonImmediatelyEnabled(true)
        val orientation = activity.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only landscape sets orientation 1; otherwise the AdConfig default is kept.
            adConfig.setAdOrientation(1)
        }
        val ad = InterstitialAd(context, placementId, adConfig)
        ad.setAdListener(AdCallbackListener(6, WeakReference(callback)))
        // Non-null creative markup is passed to load. A missing renderer or a missing creative
        // uses the load call without markup.
        adMarkup?.let { ad.load(it) } ?: ad.load()

        rewardedInterstitialAd = ad
    }

    override fun release() {
        rewardedInterstitialAd = null
    }

    override suspend fun initialize(context: Context): Any? {
        return VungleAdapterUtils.getBidTokenMap(context)
    }


    override fun show(activity: Activity) {
        if (rewardedInterstitialAd?.canPlayAd() == true) {
            // onAdExpired is sent right before play, and only when the ad reports that it can
            // play.
            callback?.onAdExpired()
            rewardedInterstitialAd?.play()
        } else {
            // This branch covers both a null ad and an ad that is not ready. The error is sent
            // only if load stored a callback.
            callback?.let { callback ->
                reportError(1, "Vungle HB rewarded interstitial ad is not ready", callback)
            }
        }
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        adSession2: AdSession2,
        adLoadCallback: AdLoadCallback,
    ) {
        VungleAdapterUtils.initialize(activity, placementLazy.value, adSession2, adLoadCallback)
    }
}
