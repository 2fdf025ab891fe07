/*
 * Holds what an AdMob ad needs but never issues a request itself: load only records the caller's
 * listener, and present reports Initialized at once. The placement data, payload data, error
 * mapper, request configurator and listener are each built lazily on first access, so the maps are
 * not parsed until something reads them. AdmobAdListener2 reads the public proxy and errorMapper
 * when SDK events arrive.
 */
package admob

import session.AdSession2
import android.app.Activity
import app.adapter.AdEventListener
import app.adapter.AdInstance
import app.adapter.Initialized
import app.adapter.Renderer
import app.ads.model2.LegislationData
import callbacks.AdLoadCallback
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import navidad.ads.AppServices
import java.lang.ref.WeakReference

class AdmobBaseAdapter(placements: Map<*, *>, payload: Map<*, *>?, val appServices: AppServices)
    : AdInstance {

    /**
     * Null until load runs, so listener events that arrive before that are dropped by the safe
     * calls.
     */
    var proxy: AdEventListener? = null

    val placementData by lazy {
        AdmobPlacementData.fromMap(placements)
    }
    val payloadData by lazy {
        AdmobPayloadData.fromMap(payload)
    }

    val errorMapper by lazy {
        AdErrorMapper()
    }
    val requestConfig by lazy {
        AdmobRequestConfigurator(appServices)
    }
    val adListener by lazy {
        // The weak reference lets the SDK hold this listener without keeping the adapter alive,
        // and events are ignored once the adapter is collected.
        AdmobAdListener2(WeakReference(this))
    }

    override suspend fun load(activity: Activity, listener: AdEventListener, renderer: Renderer?) {
        proxy = listener
    }

    override fun release() = Unit

    override fun present(
        activity: Activity,
        legislationData: LegislationData,
        adAvailabilityHandler: AdSession2,
        loadFuture: AdLoadCallback
    ) {
        adAvailabilityHandler.invoke(Initialized)
    }
}
