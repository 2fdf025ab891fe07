package ads.callback

import ads.adapter2.BaseAdProvider
import errors.AdError2

/** A load failure of the adapter (kind 19 of the merged DispatchTask). */
class LoadFailedTask(private val adapter: BaseAdProvider, private val error: AdError2) : Runnable {
    override fun run() {
        val response = adapter.lastResponse
        // A null response counts as not filled.
        val filled = response != null && response.filled
        val dispatcher = adapter.adAdapterCallbackDispatcher
        if (filled) {
            dispatcher.handleResult(adapter, error)
        } else {
            // The failure flag is set only once. reset() still runs on every unfilled
            // result.
            if (!dispatcher.failureHandled) {
                dispatcher.failureHandled = true
                val lock = dispatcher.lock
                lock.lock()
                lock.unlock()
            }
            adapter.reset()
        }
    }
}
