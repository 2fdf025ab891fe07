package inmobiutils

import app.adapter.Initialized
import app.adapter.LoadState
import callbacks.AdLoadCallback
import com.inmobi.sdk.SdkInitializationListener
import com.ixtenix.inventory.navidad.adapters.inmobi.placements.InmobiPlacementData
import session.AdSession2

/**
 * Hands the consent handler to the loader as it is made, before the SDK starts, and reports the
 * SDK's start to the session, remembering the key it started with.
 */
class InmobiInitListener(
    private val placement: InmobiPlacementData,
    loadCallback: AdLoadCallback,
    private val session: AdSession2,
) : SdkInitializationListener {

    init {
        loadCallback(InmobiConsentHandler)
    }

    override fun onInitializationComplete(error: Error?) {
        if (error == null) {
            InmobiInitState.initializedKey = placement.key
            session(Initialized)
        } else {
            InmobiInitState.initializedKey = null
            session(LoadState.TextPair(null, error.message))
        }
    }
}
