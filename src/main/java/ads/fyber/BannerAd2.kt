/*
 * Adapts the Fyber Inneractive SDK to the app's banner contract. load attaches a view unit
 * controller and a weakly held events listener to a lazily created ad spot, then requests the
 * creative. show binds the loaded ad into a LinearLayout that load created, and release tears the
 * SDK objects down. present passes the placement's app id, session and continuation to
 * FyberInitializer.initialize, and initialize returns the SDK bidder token. The callback and
 * container fields are shared between load, show and release, so load must run before show.
 */
package ads.fyber

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.adapter.AdEventListener
import app.adapter.AdapterInitializer
import app.adapter.BannerAd2
import app.adapter.Renderer
import app.adnetwork.fyber.FyberInitializer
import app.ads.model2.AdModeEnum
import app.ads.model2.CreativeApi
import app.ads.model2.LegislationData
import ads.adapter2.AdController
import callbacks.AdLoadCallback
import callbacks.BannerCallback
import session.AdSession2
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import adapter.fyber.toFyberPlacement
import errors.AdError2
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

internal class BannerAd2(
    private val placements: Map<*, *>,
    private val creativeApi: CreativeApi,
) : app.adapter.BannerAd2, AdapterInitializer, AdController {
    /**
     * Parsed from the placements map only on first access, and only present reads it.
     */
    private val placementData by lazy { placements.toFyberPlacement() }
    private val loader by lazy { FyberInitializer() }
    private val adViewController by lazy {
        InneractiveAdViewUnitController()
    }
    /**
     * Created through the SDK spot manager on first access; load, show and release all act on this
     * one spot per adapter instance.
     */
    private val adSpot by lazy { InneractiveAdSpotManager.get().createSpot() }
    /**
     * Strong reference kept alongside the listener's WeakReference, so the caller's callback stays
     * reachable until release clears it.
     */
    private var callback: BannerCallback? = null
    private var container: LinearLayout? = null

    override fun getBannerSize(activity: Activity): AdModeEnum = AdModeEnum.NORMAL

    override fun isInitialized(): Boolean = true

    override fun getAdSettings() = creativeApi

    override suspend fun initialize(context: Context): Any? {
        // The token lookup runs on Dispatchers.Default, and the token is what initialize returns.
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
                // The cast throws ClassCastException unless the caller passes a BannerCallback.
                callback = adEventListener as BannerCallback
                // Inside adSpot.apply `this` is the spot, so the listener label is needed to pass
                // this events listener as the request listener. Both listeners are set before
                // loadAd so the request result is delivered to them.
                BannerViewEventsListener(WeakReference(adEventListener)).apply listener@{
                    adViewController.setEventsListener(this)
                    adSpot.apply {
                        addUnitController(adViewController)
                        setRequestListener(this@listener)
                    }.loadAd(adResponse.creative)
                }
                // show binds the ad view into this layout and returns it.
                container = LinearLayout(activity)
            }

            else -> (adEventListener as BannerCallback)
                .onAdLoadFailed(
                    AdError2(
                        9,
                        "Unsupported loading payload",
                    ),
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

    /**
     * Returns the container with the ad bound when the spot reports ready. Otherwise it reports
     * AdError2 code 1 through the stored callback (skipped if load never set one) and returns
     * null.
     */
    override fun show(): View? =
        if (adSpot.isReady) {
            adViewController.bindView(container)
            callback?.onAdExpired()
            container
        } else {
            callback?.onAdError(
                AdError2(
                    1,
                    "Fyber not ready to show banner ad.",
                ),
            )
            null
        }

    /**
     * The spot is destroyed first, then the shared references are cleared, then the controller.
     * Because spot and controller are lazy, calling release before load creates them only to
     * destroy them.
     */
    override fun release() {
        adSpot.destroy()
        container = null
        callback = null
        adViewController.destroy()
    }
}
