/*
 * A dismiss-aware ad listener that is also told when a reward is earned.
 */
package ads.callback;

import com.chartboost.sdk.events.RewardEvent;

public interface RewardedAdListener extends AdDismissListener {
    void onRewardEarned(RewardEvent rewardInfo);
}
