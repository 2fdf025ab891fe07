package bidmachine

import app.adapter.LoadState
import io.bidmachine.InitializationCallback
import session.AdSession2

/**
 * Marks the SDK started and hands the session the initialised state.
 */
class InitializationListener(private val processor: AdSession2) : InitializationCallback {
    override fun onInitialized() {
        BidmachineSdk.initialized = true
        processor(LoadState.Wrapped())
    }
}
