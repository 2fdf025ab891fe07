/*
 * Forwards Unity Ads load results for the rewarded ad to the adapter's callback. Success is sent
 * as onAdClosed, and failure as onAdLoadFailed with an error mapped from the error name and
 * message.
 */
package unityads.adapter

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds

internal class RewardedLoadListener(
    val adapter: RewardedAdapter
): IUnityAdsLoadListener {

    override fun onUnityAdsAdLoaded(placementId: String?) {
        adapter.callback?.onAdClosed()
    }

    override fun onUnityAdsFailedToLoad(
        placementId: String, error: UnityAds.UnityAdsLoadError,
        message: String
    ) {
        adapter.callback?.onAdLoadFailed(adapter.errorMapperLazy.value
            .toInitializationError(error.name, message))
    }
}
