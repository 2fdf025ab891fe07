/*
 * Adapts a medium-rectangle AdmobBannerAdapter to the RewardedAd2 interface: load and show are
 * handed to the wrapped adapter, present reports Initialized straight away, and destroy and
 * release do nothing.
 */
package admob

import session.AdSession2
import android.app.Activity
import app.adapter.AdEventListener
import app.adapter.Initialized
import app.adapter.Renderer
import app.adapter.RewardedAd2
import app.ads.model2.LegislationData
import com.google.android.gms.ads.AdSize
import callbacks.AdLoadCallback
import navidad.ads.AppServices

class AdmobBannerAdapter2(
    placements: Map<*, *>,
    payload: Map<*, *>?,
    isPersonalized: Boolean,
    appServices: AppServices,
) : RewardedAd2 {
    
    /**
     * Built eagerly with the fixed MEDIUM_RECTANGLE size, and the constructor arguments are passed
     * through unchanged.
     */
    val factory = AdmobBannerAdapter(AdSize.MEDIUM_RECTANGLE, placements, payload, isPersonalized, appServices)

    override suspend fun load(activity: Activity, listener: AdEventListener, renderer: Renderer?) {
        // The caller's renderer is dropped and null is passed in its place.
        factory.load(activity, listener, null)
    }

    override fun present(
        activity: Activity,
        adTargetingData: LegislationData,
        adAvailabilityHandler: AdSession2,
        loadCallback: AdLoadCallback
    ) {
        adAvailabilityHandler.invoke(Initialized)
    }

    override fun show() = factory.show()

    override fun destroy() {
    }
    override fun release() {
    }
}
