package verve.ads

import ads.adapter2.AdController
import android.app.Activity
import android.content.Context
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.AdapterInitializer
import app.adapter.Renderer
import app.ads.model2.LegislationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.view.CommonUtils
import callbacks.AdLoadCallback
import java.lang.ref.WeakReference
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd
import session.AdSession2

/**
 * Wrapper for Verve Interstitial ads.
 *
 * Manages the lifecycle of [HyBidInterstitialAd].
 */
internal class InterstitialAdWrapper(placements: Map<*, *>) : AdLifecycle, AdapterInitializer, AdController {
    override fun getAdSettings() = VerveAdapter.network

    /** Always true for Verve. */
    override fun isInitialized() = true

    /** Placement configuration, parsed lazily from the raw placements map. */
    private val placementData by lazy(LazyThreadSafetyMode.NONE) { VervePlacements.PARSER.parse(placements as Map<String, Any?>) }

    private var interstitialAd: HyBidInterstitialAd? = null
    private var listener: AdEventListener? = null

    /** Cleanup state and destroy the ad. */
    override fun release() {
        // Destroy the ad before clearing the field, so repeated release() calls do nothing.
        interstitialAd?.destroy()
        interstitialAd = null
    }

    /** Runs the initialization step on a coroutine dispatcher. */
    override suspend fun initialize(context: Context): Unit = withContext(Dispatchers.Default) {
    }

    /** Initializes the Verve SDK with this wrapper's placements. */
    override fun present(activity: Activity, data: LegislationData, session: AdSession2, callback: AdLoadCallback) {
        // Throws ClassCastException if the parsed placement data is not a VervePlacements.
        VerveAdapter.initSdk(activity, placementData as VervePlacements, session, callback)
    }

    /**
     * Loads an interstitial ad with the provided creative data.
     *
     * @param activity Current component host.
     * @param callback Event handler for ad lifecycle events.
     * @param data Renderer data carrying the ad payload.
     */
    override suspend fun load(activity: Activity, callback: AdEventListener, data: Renderer) {
        val adPayload = data.creative

        // Kept strongly for show(), while the ad itself sees the callback only through a weak
        // reference.
        listener = callback

        // Create and prepare the HyBid interstitial ad instance
        interstitialAd = HyBidInterstitialAd(activity, AdDisplayCallback(WeakReference(callback))).also {
            // load() returns without waiting for the ad to become ready. show() checks isReady
            // instead.
            it.prepareAd(adPayload)
        }
    }

    /**
     * Displays the interstitial ad if it is ready.
     *
     * @param activity The activity context for presentation.
     */
    override fun show(activity: Activity) {
        // Only a ready ad is shown. A missing or unready ad reports error code 1, and nothing is
        // reported when no listener was set.
        interstitialAd?.takeIf { it.isReady }
            ?.let { ad ->
                listener?.onAdExpired()
                // onShow is reported before the SDK's show call runs.
                ad.show()
            } ?: listener?.let { CommonUtils.reportError(1, "ad is null", it) }
    }
}
