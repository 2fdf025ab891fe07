/*
 * Relays Unity Ads show events for the rewarded ad to the adapter's callback. Click, start and
 * failure map as in the interstitial listener, and completion also decides whether onAdShown is
 * sent.
 */
package unityads.adapter

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

internal class RewardedShowListener(
    val adapter: RewardedAdapter
) : IUnityAdsShowListener {

    override fun onUnityAdsShowClick(placementId: String?) {
        adapter.callback?.onAdImpression()
    }

    override fun onUnityAdsShowComplete(
        placementId: String?, state: UnityAds.UnityAdsShowCompletionState?
    ) {
        // Only a COMPLETED state sends onAdShown, and onAdClicked follows in every case. A skipped
        // or null state therefore yields onAdClicked alone.
        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            adapter.callback?.onAdShown()
        }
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
