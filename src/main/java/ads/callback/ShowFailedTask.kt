package ads.callback

import ads.adapter2.BaseAdProvider
import errors.AdError2

/** A show failure of the adapter (kind 18 of the merged DispatchTask, where its close report stays). */
class ShowFailedTask(private val adapter: BaseAdProvider, private val error: AdError2) : Runnable {
    override fun run() {
        val dispatcher = adapter.adAdapterCallbackDispatcher
        // closeReported limits onAdClosed to once per dispatcher. reset() still runs on every call.
        if (!dispatcher.closeReported) {
            dispatcher.closeReported = true
            if (dispatcher.callbackListener != null) {
                dispatcher.callbackListener!!.onAdClosed(adapter, error)
            }
        }
        adapter.reset()
    }
}
