/*
 * Adapts the Fyber Inneractive SDK to the app's full-screen interstitial lifecycle. load wires a
 * fullscreen unit controller and a weakly held events listener to a lazily created ad spot and
 * requests the creative, and show(activity) launches the ad once the spot is ready. present passes
 * the placement's app id, session and continuation to FyberInitializer.initialize, and initialize
 * returns the SDK bidder token. show uses the callback stored by load to report errors. release
 * destroys the spot and controller and drops that callback.
 */
package ads.fyber

import android.app.Activity
import android.content.Context
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.AdapterInitializer
import app.adapter.Renderer
import app.adnetwork.fyber.FyberInitializer
import app.ads.model2.CreativeApi
import app.ads.model2.LegislationData
import app.view.CommonUtils
import ads.adapter2.AdController
import callbacks.AdLoadCallback
import session.AdSession2
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import adapter.fyber.toFyberPlacement
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

class InterstitialAd2(
    private val placements: Map<*, *>,
    private val creativeApi: CreativeApi,
) : AdLifecycle, AdapterInitializer, AdController {
    private val placementData by lazy { placements.toFyberPlacement() }
    private val loader by lazy { FyberInitializer() }
    private val unitController by lazy {
        InneractiveFullscreenUnitController()
    }
    /**
     * Created on first access; load, show and release all act on this same spot.
     */
    private val adSpot by lazy { InneractiveAdSpotManager.get().createSpot() }

    /**
     * Strong reference held next to the listener's WeakReference; it is null before load and after
     * release.
     */
    private var callback: AdEventListener? = null

    override fun isInitialized(): Boolean = true

    override fun getAdSettings() = creativeApi

    override suspend fun initialize(context: Context): Any? {
        return kotlinx.coroutines.withContext(Dispatchers.Default) {
            InneractiveAdManager.getBidderToken()
        }
    }

    override suspend fun load(
        activity: Activity,
        adEventListener: AdEventListener,
        adResponse: Renderer,
    ) {
        when (adResponse) {
            is Renderer -> {
                callback = adEventListener
                // The listener label lets the inner apply pass the events listener, not the spot,
                // as the request listener. Listeners are attached before loadAd so the request
                // outcome reaches them.
                InterstitialEventsListener(WeakReference(adEventListener)).apply listener@{
                    unitController.setEventsListener(this)
                    adSpot.apply {
                        addUnitController(unitController)
                        setRequestListener(this@listener)
                    }.loadAd(adResponse.creative)
                }
            }

            else -> CommonUtils.reportWarning(
                9,
                "Unsupported loading payload",
                adEventListener,
            )
        }
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        adSession: AdSession2,
        adContinuation: AdLoadCallback,
    ) {
        loader.initialize(activity, placementData.appId, adSession, adContinuation)
    }

    override fun show(activity: Activity) {
        // When the spot is not ready, code 1 is reported only if load stored a callback, and the
        // controller's show is never reached.
        if (!adSpot.isReady) {
            callback?.let {
                CommonUtils.reportError(
                    1,
                    "Fyber not ready to show interstitial ad.",
                    it,
                )
            }
            return
        }
        callback?.onAdExpired()
        unitController.show(activity)
    }

    /**
     * The spot goes first, then the callback, then the controller. Like the spot, the controller
     * is created on first access if load never ran.
     */
    override fun release() {
        adSpot.destroy()
        callback = null
        unitController.destroy()
    }
}
