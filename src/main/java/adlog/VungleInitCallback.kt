/*
 * Receives the SDK init result, records it in VungleAdapterUtils.initialized and forwards it to
 * the session. Success sends Wrapped, and failure sends a TextPair of the error code as text and
 * the SDK message.
 */
package adlog

import session.AdSession2
import app.adapter.LoadState
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError

internal class VungleInitCallback(private val callback: AdSession2) : InitializationListener {

    override fun onSuccess() {
        VungleAdapterUtils.initialized = true
        callback.invoke(LoadState.Wrapped())
    }

    override fun onError(vungleError: VungleError) {
        VungleAdapterUtils.initialized = false
        callback.invoke(
            LoadState.TextPair(
                vungleError.code.toString(),
                vungleError.errorMessage
            )
        )
    }
}
