package ads.adapter2

/**
 * Hands one show-side event of the adapter to the inventory's listener: kind 0 displayed,
 * 1 clicked, 2 impression, 3 reset.
 */
class AdShowListener(private val adapter: BaseAdProvider, private val kind: Int) : Runnable {
    override fun run() {
        val listener = adapter.adAdapterCallbackDispatcher.callbackListener ?: return
        when (kind) {
            0 -> listener.onAdDisplayed(adapter)
            1 -> listener.onAdClicked(adapter)
            2 -> listener.onAdImpression(adapter)
            else -> listener.onAdReset(adapter)
        }
    }
}
