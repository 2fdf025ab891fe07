/*
 * Relays Unity Ads show events for an interstitial to the adapter's callback, one listener method
 * per event. A click goes to onAdImpression, completion to onAdClicked, start to onAdLoaded, and
 * failure to onAdError with a mapped error.
 */
package unityads.adapter

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

internal class InterstitialShowListener(
    val adapter: InterstitialAdapter
) : IUnityAdsShowListener {

    override fun onUnityAdsShowClick(placementId: String?) {
        adapter.callback?.onAdImpression()
    }

    /**
     * Completion is forwarded whatever the state is, including a skipped or null one.
     */
    override fun onUnityAdsShowComplete(
        placementId: String?, state: UnityAds.UnityAdsShowCompletionState?
    ) {
        adapter.callback?.onAdClicked()
    }

    override fun onUnityAdsShowFailure(
        placementId: String, error: UnityAds.UnityAdsShowError,
        message: String
    ) {
        adapter.callback?.onAdError(
            adapter.errorMapperLazy.value
                .toLoadError(error.name, message)
        )
    }

    override fun onUnityAdsShowStart(placementId: String?) {
        adapter.callback?.onAdLoaded()
    }

}
