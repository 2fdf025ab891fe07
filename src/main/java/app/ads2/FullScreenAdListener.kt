package app.ads2

import ads.adx.AdxInterstitialAdapter
import ads.adx.RewardedAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import errors.AdError2
import interstitial.AdapterBase

/**
 * Forwards [com.google.android.gms.ads.FullScreenContentCallback] and
 * [com.google.android.gms.ads.OnUserEarnedRewardListener] callbacks to the owning adapter.
 *
 * Handles both interstitial ([AdxInterstitialAdapter]) and rewarded ([RewardedAdapter])
 * formats — the [kind] branch in each callback determines which adapter is notified.
 *
 * Callback mapping:
 *  - [onAdFailedToShowFullScreenContent]
 *    → `notifyShowFailed` with an [AdError2] built from code 4 and the error message.
 *  - [onAdImpression]
 *    → `notifyImpression`.
 *  - [onAdClicked]
 *    → `notifyClicked`.
 *  - [onAdDismissedFullScreenContent]
 *    → calls back on [owner] depending on kind:
 *      • interstitial: [AdxInterstitialAdapter.notifyClosed] with `null, true`
 *      • rewarded: [RewardedAdapter.notifyClosed] with `true`
 *  - [onUserEarnedReward] (rewarded only)
 *    → [RewardedAdapter.notifyRewarded].
 *
 * @param kind Discriminant: 0 = interstitial, 1 = rewarded.
 * @param owner Adapter instance ([AdxInterstitialAdapter] or [RewardedAdapter]).
 * @param ad The [com.google.android.gms.ads.interstitial.InterstitialAd] or
 *           [com.google.android.gms.ads.rewarded.RewardedAd] this listener is attached to.
 */
internal class FullScreenAdListener private constructor(
    private val kind: Int,
    private val owner: AdapterBase,
    private val ad: Any
) : FullScreenContentCallback(), OnUserEarnedRewardListener {

    /**
     * Interstitial listener (its paid-event registration stays outside; see the README).
     */
    constructor(owner: AdxInterstitialAdapter, ad: InterstitialAd) : this(0, owner, ad)

    /**
     * Rewarded listener (its paid-event registration stays outside);
     * [onUserEarnedReward] is forwarded to [RewardedAdapter.notifyRewarded].
     */
    constructor(owner: RewardedAdapter, ad: RewardedAd) : this(1, owner, ad)

    override fun onAdClicked() {
        // kind is set only by the secondary constructors: 0 goes with AdxInterstitialAdapter and 1
        // with RewardedAdapter, so each cast matches the owner type.
        when (kind) {
            0 -> (owner as AdxInterstitialAdapter).notifyClicked()
            else -> (owner as RewardedAdapter).notifyClicked()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            // On dismissal, the interstitial owner gets notifyClosed(null, true), while the
            // rewarded owner gets notifyClosed(true).
            0 -> (owner as AdxInterstitialAdapter).notifyClosed(null, true)
            else -> (owner as RewardedAdapter).notifyClosed(true)
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> {
                // Both formats report show failures with code 4 and the SDK message. The SDK error
                // code itself is not forwarded.
                val abstractError = AdError2(4, adError.message)
                (owner as AdxInterstitialAdapter).notifyShowFailed(abstractError)
            }

            else -> {
                val abstractError = AdError2(4, adError.message)
                (owner as RewardedAdapter).notifyShowFailed(abstractError)
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            0 -> (owner as AdxInterstitialAdapter).notifyImpression()
            else -> (owner as RewardedAdapter).notifyImpression()
        }
    }

    /**
     * There is no kind branch here, so owner must be a RewardedAdapter whenever this callback
     * arrives.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        (owner as RewardedAdapter).notifyRewarded()
    }
}
