package chartboost.adapter

import app.adapter.LoadState
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.StartError
import session.AdSession2

/** Hands the end of the SDK's start to the session: no error is a finished start. */
class InitCallback(private val initListener: AdSession2) : StartCallback {
    override fun onStartCompleted(error: StartError?) {
        initListener(if (error == null) LoadState.Wrapped() else LoadState.TextPair(null, error.toString()))
    }
}
