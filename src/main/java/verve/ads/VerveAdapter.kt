package verve.ads

import android.app.Activity
import android.app.Application
import app.ads.model2.CreativeApi
import app.adapter.LoadState
import callbacks.AdLoadCallback
import errors.AdError2
import net.pubnative.lite.sdk.HyBid
import session.AdSession2

object VerveAdapter {

    val network = CreativeApi("Verve", setOf(5, 6), setOf(1, 4, 2, 5, 3, 6, 7, 8, 11, 12))

    /** Initializes the Verve SDK. */
    fun initSdk(context: Activity, placements: VervePlacements, session: AdSession2, callback: AdLoadCallback) {
        // The COPPA handler is passed to the callback before HyBid.initialize is called.
        callback(CoppaHandler)
        // Throws ClassCastException if the activity's application context is not an Application.
        HyBid.initialize(placements.appId, context.applicationContext as Application, { session(if (it) LoadState.Wrapped() else LoadState.TextPair()) })
    }

    /** Wraps the message of a [Throwable] into an [AdError2] with code 7. */
    fun Throwable?.toLoadError(): AdError2 = AdError2(7, this?.message ?: "")

    /** Wraps the message of a [Throwable] into an [AdError2] with code 1. */
    fun Throwable?.toShowError(): AdError2 = AdError2(1, this?.message ?: "")
}
