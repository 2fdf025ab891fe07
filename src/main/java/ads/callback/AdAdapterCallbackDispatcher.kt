package ads.callback

import ads.adapter2.AdDisplayCallback
import ads.adapter2.BaseAdProvider
import errors.AdError2
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * The inventory's side of one adapter: the state of its load (loaded, failed, close reported), the
 * inventory's listener, and what the inventory knows of the load under way. The inventory creates
 * it and hands it to the adapter.
 */
class AdAdapterCallbackDispatcher {
    val lock: Lock = ReentrantLock()
    var callbackListener: AdDisplayCallback? = null
    var loaded = false
    var failureHandled = false
    var closeReported = false

    // Set by the inventory when it starts a load; the adapter's stats take them when it loads.
    var loadInfo: Any? = null
    var loadTiming: Any? = null
    var loadSource: Any? = null
    var loadExtras: Any? = null

    // Set by the inventory while it waits (state 1) for a cached load; the adapter signals it (state 2).
    var waiter: Waiter? = null

    fun clear() {
        loadInfo = null
        loadTiming = null
        loadSource = null
        loadExtras = null
        waiter = null
    }

    fun handleResult(adapter: BaseAdProvider, error: AdError2) {
        callbackListener?.onAdFailed(adapter, error)
    }

    class Waiter(val provider: BaseAdProvider?) {
        val lock: Lock = ReentrantLock()
        val condition: Condition = lock.newCondition()
        var state = 0
    }
}
