package adapter.fyber

import admob.parseCreateAs
import app.adapter.AdEventListener
import com.fyber.inneractive.sdk.external.VideoContentListener
import com.ixtenix.inventory.navidad.adapters.fyber.placements.FyberPlacementData
import java.lang.ref.WeakReference

fun Map<*, *>.toFyberPlacement(): FyberPlacementData = parseCreateAs()

/**
 * Reports a completed rewarded video to the listener, held weakly as the events listeners hold it.
 */
fun adaptHandleConsent(callbackRef: WeakReference<AdEventListener?>) = object : VideoContentListener {
    override fun onCompleted() {
        callbackRef.get()?.onAdShown()
    }
}
