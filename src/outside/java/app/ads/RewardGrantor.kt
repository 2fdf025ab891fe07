package app.ads

import ads.callback.RewardedAdListener3
import ads.reward.Reward

/**
 * Ends the session normally and reports the earned reward to the listener.
 */
internal class RewardGrantor(private val session: RewardedAdAdapter) : () -> Unit {
    override fun invoke() {
        // This cast fails before the session closes if the callback is another listener type.
        val listener = session.callback as RewardedAdListener3
        // The session closes before the reward is reported.
        session.sessionTracker().closeWithNormalEnd()
        listener.onRewardEarned(Reward())
    }
}
