/*
 * Relays the SDK's full-screen and reward events for a rewarded ad to the callback of an
 * AdmobRewardedAdapter that is held only weakly, so this listener never keeps the adapter alive;
 * once the adapter is collected or its callback is null, each event is dropped silently.
 */
package admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import java.lang.ref.WeakReference

class FullScreenCallback(private val adHolder: WeakReference<AdmobRewardedAdapter>) : FullScreenContentCallback(), OnUserEarnedRewardListener {
    override fun onAdClicked() {
        adHolder.get()?.let { ad ->
            ad.callback?.onAdImpression()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        adHolder.get()?.let { ad ->
            ad.callback?.onAdClicked()
        }
    }

    /**
     * The SDK error's code and message are turned into the adapter's own error result before they
     * reach its callback.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adHolder.get()?.let { ad ->
            ad.callback?.let { callback ->
                callback.onAdError(ad.errorMapper.value!!.createErrorResult(adError.code, adError.message))
            }
        }
    }

    override fun onAdImpression() {
        adHolder.get()?.let { ad ->
            ad.callback?.onAdLoaded()
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        adHolder.get()?.let { ad ->
            ad.callback?.onAdShown()
        }
    }
}
