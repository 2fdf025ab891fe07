/*
 * Loads an AdMob app-open ad for an activity and keeps it in the adapter. load() records the
 * listener, lazily parses the placement and payload maps, and builds the request through
 * AdMobManager. It then runs the load on the main dispatcher with two AppOpenEventHandler
 * instances: kind 0 for a loaded ad and kind 1 for an error. The callback and loaded ad are
 * internal so that those handlers and AppOpenFullScreenListener can read and update this adapter.
 */
package admob

import android.app.Activity
import app.adapter.AdEventListener
import app.adapter.AppOpenAdapter
import app.adapter.Initialized
import app.adapter.Renderer
import callbacks.AdLoadCallback
import app.ads.model2.LegislationData
import session.AdSession2
import ads.admob.AdmobLoadData
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navidad.ads.AppServices

class AdmobAppOpenAdapter(
    placements: Map<*, *>,
    payloadsMap: Map<*, *>?,
    private val isPersonalized: Boolean,
    @JvmField internal val appServices: AppServices
) : AppOpenAdapter {

    /**
     * Each lazy here is parsed only on first access, and LazyThreadSafetyMode.NONE takes no lock
     * around that first computation.
     */
    private val placementData: Lazy<AdmobPlacementData> =
        lazy(LazyThreadSafetyMode.NONE) { PayloadParser(8, placements).invoke() as AdmobPlacementData }

    private val payloadData: Lazy<AdmobPayloadData> =
        lazy(LazyThreadSafetyMode.NONE) { PayloadParser(9, payloadsMap).invoke() as AdmobPayloadData }

    internal val errorMapper: Lazy<AdErrorMapper?> =
        lazy(LazyThreadSafetyMode.NONE) { AdErrorMapper() }

    /**
     * Replaced at the start of each load. Handlers read this field when an event arrives, so
     * events from an earlier load reach whichever listener the latest load set.
     */
    internal var callback: AdEventListener? = null
    internal var appOpenAd: AppOpenAd? = null

    private val requestData: Lazy<AdmobRequestConfigurator> =
        lazy(LazyThreadSafetyMode.NONE) { ListenerFactory(this, 0).invoke() as AdmobRequestConfigurator }

    internal val fullScreenCallback: Lazy<AppOpenFullScreenListener> =
        lazy(LazyThreadSafetyMode.NONE) { ListenerFactory(this, 1).invoke() as AppOpenFullScreenListener }

    override suspend fun load(activity: Activity, listener: AdEventListener?, b2Listener: Renderer?) {
        this.callback = listener
        var cache = requestData.value
        var payload = payloadData.value
        var adRequest = AdMobManager.getAdRequest(
            activity.applicationContext,
            isPersonalized,
            cache,
            payload
        )
        var admobLoadData = AdmobLoadData(
            activity,
            placementData.value.placement,
            adRequest,
            isPersonalized,
            appServices
        )
        // The kind numbers matter: AppOpenEventHandler treats 0 as a successful load and any other
        // value as an error.
        var onError = AppOpenEventHandler(this, 1)
        var onLoaded = AppOpenEventHandler(this, 0)
        // withContext moves the SDK load onto the main dispatcher, and load() suspends until that
        // block finishes.
        withContext(Dispatchers.Main) { appOpenLoadCoroutine(admobLoadData, onError, onLoaded) }
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        session: AdSession2,
        loadCallback: AdLoadCallback?
    ) {
        // No ad is shown here; the session only receives the Initialized state.
        session.invoke(Initialized)
    }

    override fun release() {
        throw NullPointerException()
    }
}
