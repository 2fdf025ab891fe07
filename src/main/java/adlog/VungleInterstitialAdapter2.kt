/*
 * Loads and plays a Vungle interstitial, optionally from bid markup, and supplies a bid token map
 * when initialized. load must run before show, because it stores the callback and the
 * InterstitialAd that show checks with canPlayAd. release drops only the ad and keeps the
 * callback. Placement data is parsed lazily on the first load or present and then reused. Ad
 * events reach the callback through an AdListenerAdapter that holds it weakly.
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
import app.ads.adapter.AdListenerAdapter
import callbacks.AdLoadCallback
import app.ads.model2.CreativeApi
import app.ads.model2.LegislationData
import session.AdSession2
import java.lang.ref.WeakReference

class VungleInterstitialAdapter2(placements: Map<*, *>) : AdLifecycle, AdapterInitializer {

    /**
     * NONE mode does no locking, so the lazy gives no guarantee if two threads reach it first at
     * the same time.
     */
    private val placementLazy: Lazy<VunglePlacementData> = lazy(LazyThreadSafetyMode.NONE) {
        VunglePlacementData.fromPlacements(placements)
    }

    private var callback: AdEventListener? = null
    private var interstitialAd: InterstitialAd? = null
    override fun getAdSettings(): CreativeApi = VungleAdapterUtils.networkInfo

    /**
     * This always returns false, whatever initialize has already done.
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
        // Only landscape sets orientation 1; in every other orientation the AdConfig default is
        // kept.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adConfig.setAdOrientation(1)
        }
        val ad = InterstitialAd(context, placementId, adConfig)
        ad.setAdListener(AdListenerAdapter(6, WeakReference(callback)))
        // Creative markup from the renderer is passed to load. A null renderer or a null creative
        // falls back to the load call without markup.
        adMarkup?.let { ad.load(it) } ?: ad.load()

        interstitialAd = ad
    }

    override fun release() {
        interstitialAd = null
    }

    override suspend fun initialize(context: Context): Any? {
        return VungleAdapterUtils.getBidTokenMap(context)
    }

    override fun show(activity: Activity) {
        if (interstitialAd?.canPlayAd() == true) {
            // onAdExpired is sent just before play, and only on the ready path.
            callback?.onAdExpired()
            interstitialAd?.play()
        } else {
            // This path covers both cases: no ad was loaded (the safe call gives null, which is
            // not true) or the ad cannot play. The error is reported only if load stored a
            // callback.
            callback?.let { callback ->
                reportError(1, "Vungle HB interstitial ad is not ready", callback)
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
