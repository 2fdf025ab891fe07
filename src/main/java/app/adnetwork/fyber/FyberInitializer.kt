/*
 * Starts the Inneractive SDK once per instance. The first call gives the consent handler to
 * onLoading and begins SDK initialization, whose result is reported wrapped. Later calls report
 * Initialized at once.
 */
package app.adnetwork.fyber

import android.app.Activity
import app.adapter.Initialized
import app.adapter.LoadState
import callbacks.AdLoadCallback
import session.AdSession2
import com.fyber.inneractive.sdk.external.InneractiveAdManager

class FyberInitializer {

    /**
     * This is set only inside the SDK callback, so a second call made while initialization is
     * pending starts another one.
     */
    private var initialized = false

    fun initialize(
        context: Activity,
        appId: String,
        onInitialized: AdSession2,
        onLoading: AdLoadCallback,
    ) {
        if (initialized) {
            onInitialized(Initialized)
            return
        }
        onLoading(FyberConsentHandler)
        InneractiveAdManager.initialize(
            context,
            appId,
        ) {
            initialized = true
            onInitialized(LoadState.Wrapped(it))
        }
    }
}
