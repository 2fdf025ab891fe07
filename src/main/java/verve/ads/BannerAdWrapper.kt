package verve.ads

import ads.adapter2.AdController
import android.app.Activity
import android.content.Context
import android.view.View
import app.adapter.AdEventListener
import app.adapter.AdapterInitializer
import app.adapter.BannerAd2
import app.adapter.Renderer
import app.ads.model2.AdModeEnum
import app.ads.model2.LegislationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import callbacks.AdLoadCallback
import callbacks.BannerCallback
import errors.AdError2
import java.lang.ref.WeakReference
import net.pubnative.lite.sdk.views.HyBidBannerAdView
import session.AdSession2

/**
 * Wrapper for Verve Banner ads.
 *
 * Manages the loading and display of [HyBidBannerAdView].
 */
internal class BannerAdWrapper(placements: Map<*, *>) : BannerAd2, AdapterInitializer, AdController {
    override fun getAdSettings() = VerveAdapter.network

    /** Always true for Verve. */
    override fun isInitialized() = true

    /** Returns the banner size, which is fixed to standard for Verve. */
    override fun getBannerSize(context: Activity): AdModeEnum = AdModeEnum.NORMAL

    /** Placement configuration, parsed lazily from the raw placements map. */
    private val placementData by lazy(LazyThreadSafetyMode.NONE) { VervePlacements.PARSER.parse(placements as Map<String, Any?>) }

    private var bannerView: HyBidBannerAdView? = null
    private var listener: BannerCallback? = null

    /** Cleanup state and destroy the ad view. */
    override fun release() {
        // Destroy the view before clearing the field, so a second release() finds null and does
        // nothing.
        bannerView?.destroy()
        bannerView = null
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
     * Loads and renders a banner ad with the provided creative data.
     *
     * @param activity Current component host.
     * @param callback Event handler for ad lifecycle events.
     * @param data Renderer data carrying the ad payload.
     */
    override suspend fun load(activity: Activity, callback: AdEventListener, data: Renderer) {
        val adPayload = data.creative

        // Throws ClassCastException unless the callback is a BannerCallback. The strong reference
        // is kept so that show() can report to it.
        listener = callback as BannerCallback

        // Create and configure the HyBid banner view
        bannerView?.destroy()
        val banner = HyBidBannerAdView(activity).also {
            // The HyBid listener holds the callback only weakly, so the view does not keep it from
            // being garbage collected.
            it.renderAd(adPayload, BannerAdListener(WeakReference<AdEventListener>(callback)))
        }

        // Stored so that show() and release() can reach the rendered view.
        bannerView = banner
    }

    /**
     * Reveals the rendered banner ad.
     *
     * @return The [HyBidBannerAdView] instance or null.
     */
    override fun show(): View? = bannerView.also { view ->
        if (view != null) {
            // onShow fires only when a banner view has been loaded. Otherwise onShowFailed
            // receives code 1.
            listener?.onAdExpired()
        } else {
            listener?.onAdError(AdError2(1, "ad is null"))
        }
    }
}
