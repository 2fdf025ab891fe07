package admob

import Fh.s0_2
import android.app.Activity
import app.adapter.AdEventListener
import app.adapter.AdInstance
import app.adapter.Initialized
import app.ads.model2.LegislationData
import loading.AdLoadCallback
import navidad.ads.AppServices
import java.lang.ref.WeakReference

/**
 * Shared state for AdMob adapters. The listener holds this adapter weakly, and other members are
 * built lazily on first access.
 */
class AdmobBaseAdapter(placements: Map<String, String>, payload: Map<String, String>?, val appServices: AppServices)
    : AdInstance {

    var proxy: AdEventListener? = null

    val placementData by lazy {
        AdmobUtils.loadPlacementData(placements)
    }
    val payloadData by lazy {
        AdmobUtils.loadPayloadData(payload)
    }

    val errorMapper by lazy {
        AdmobErrorMapper()
    }
    val requestConfig by lazy {
        AdmobRequestConfigurator(appServices)
    }
    val adListener by lazy {
        AdmobAdListener2(WeakReference(this))
    }

    override fun present(
        activity: Activity,
        legislationData: LegislationData,
        adAvailabilityHandler: s0_2,
        loadFuture: AdLoadCallback
    ) {
        // Availability is reported immediately. The legislation data and load future are ignored.
        adAvailabilityHandler.invoke(Initialized)
    }
}
