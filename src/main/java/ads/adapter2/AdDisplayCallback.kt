package ads.adapter2

import errors.AdError2

/**
 * The inventory's listener for one adapter, set on its callback dispatcher: each event the
 * adapter queues reaches it on the task executor, naming the adapter.
 */
interface AdDisplayCallback {
    fun onAdDisplayed(adapter: AdAdapter)

    fun onAdClicked(adapter: AdAdapter)

    fun onAdImpression(adapter: AdAdapter)

    fun onAdReset(adapter: AdAdapter)

    fun onAdRewarded(adapter: AdAdapter)

    // A load state change: null when the adapter does not say, forceNoWait to load again at once.
    fun onAdLoad(adapter: AdAdapter, loaded: Boolean?, forceNoWait: Boolean)

    fun onAdFailed(adapter: AdAdapter, error: AdError2)

    fun onAdClosed(adapter: AdAdapter, error: AdError2)
}
