package app.ads2

import app.view.DispatchListener
import ads.adapter2.BaseAdProvider
import ads.adx.AdxInterstitialAdapter
import ads.adx.RewardedAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import compliance.evaluator2.MaskEvaluator

/**
 * Forwards [com.google.android.gms.ads.FullScreenContentCallback] and
 * [com.google.android.gms.ads.OnUserEarnedRewardListener] callbacks to the owning adapter.
 *
 * Handles both interstitial ([AdxInterstitialAdapter]) and rewarded ([RewardedAdapter])
 * formats — the [kind] branch in each callback determines which adapter is notified.
 *
 * Callback mapping:
 *  - [onAdFailedToShowFullScreenContent]
 *    → `dispatchResult` with a [MaskEvaluator] built from code 4 and the error message.
 *  - [onAdImpression]
 *    → `dispatchDisplay`.
 *  - [onAdClicked]
 *    → `dispatchClick`.
 *  - [onAdDismissedFullScreenContent]
 *    → calls back on [owner] depending on kind:
 *      • interstitial: [AdxInterstitialAdapter.dispatchLoad] with `null, true`
 *      • rewarded: [RewardedAdapter.loadAd] with `true`
 *  - [onUserEarnedReward] (rewarded only)
 *    → [RewardedAdapter.dispatchReward].
 *
 * Paid events are reported via [com.google.android.gms.ads.interstitial.InterstitialAd.setOnPaidEventListener]
 * and [com.google.android.gms.ads.rewarded.RewardedAd.setOnPaidEventListener], registered
 * in each secondary constructor.
 *
 * @param kind Discriminant: 0 = interstitial, 1 = rewarded.
 * @param owner Adapter instance ([AdxInterstitialAdapter] or [RewardedAdapter]).
 * @param ad The [com.google.android.gms.ads.interstitial.InterstitialAd] or
 *           [com.google.android.gms.ads.rewarded.RewardedAd] this listener is attached to.
 */
internal class FullScreenAdListener private constructor(
    private val kind: Int,
    private val owner: BaseAdProvider,
    private val ad: Any
) : FullScreenContentCallback(), OnUserEarnedRewardListener {

    /**
     * Interstitial listener; paid events are registered via the interstitial's OnPaidEventListener.
     */
    constructor(owner: AdxInterstitialAdapter, ad: InterstitialAd) : this(0, owner, ad) {
        // Paid events are forwarded from construction onward, before the ad is shown.
        ad.setOnPaidEventListener(DispatchListener(this, 5))
    }

    /**
     * Rewarded listener; paid events are registered via the rewarded ad's OnPaidEventListener,
     * and [onUserEarnedReward] is forwarded to [RewardedAdapter.dispatchReward].
     */
    constructor(owner: RewardedAdapter, ad: RewardedAd) : this(1, owner, ad) {
        // Registered in the constructor so paid events are forwarded for the rewarded ad from
        // creation.
        ad.setOnPaidEventListener(DispatchListener(this, 6))
    }

    override fun onAdClicked() {
        // kind is set only by the secondary constructors: 0 goes with AdxInterstitialAdapter and 1
        // with RewardedAdapter, so each cast matches the owner type.
        when (kind) {
            0 -> (owner as AdxInterstitialAdapter).dispatchClick()
            else -> (owner as RewardedAdapter).dispatchClick()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            // On dismissal, the interstitial owner gets dispatchLoad(null, true), while the
            // rewarded owner reloads through loadAd(true).
            0 -> (owner as AdxInterstitialAdapter).dispatchLoad(null, true)
            else -> (owner as RewardedAdapter).loadAd(true)
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> {
                // Both formats report show failures with code 4 and the SDK message. The SDK error
                // code itself is not forwarded.
                val abstractError = MaskEvaluator(4, adError.message)
                (owner as AdxInterstitialAdapter).dispatchResult(abstractError)
            }

            else -> {
                val abstractError = MaskEvaluator(4, adError.message)
                (owner as RewardedAdapter).dispatchResult(abstractError)
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            0 -> (owner as AdxInterstitialAdapter).dispatchDisplay()
            else -> (owner as RewardedAdapter).dispatchDisplay()
        }
    }

    /**
     * There is no kind branch here, so owner must be a RewardedAdapter whenever this callback
     * arrives.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        (owner as RewardedAdapter).dispatchReward()
    }
}
