package ads.load

import ads.adapter2.BaseAdProvider

/** Hands a load state change of the adapter to the inventory's listener (kind 1, the only one). */
class LoadTask(
    private val adapter: BaseAdProvider,
    private val loaded: Boolean?,
    private val forceNoWait: Boolean,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Runnable {
    override fun run() {
        adapter.adAdapterCallbackDispatcher.callbackListener?.onAdLoad(adapter, loaded, forceNoWait)
    }
}
