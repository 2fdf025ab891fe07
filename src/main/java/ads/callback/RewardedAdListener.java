package ads.callback;

import adevent.RewardInfo;

/**
 * Rewarded listeners also get dismissal; onRewardEarned is the only callback they add.
 */
public interface RewardedAdListener extends AdDismissListener {
    void onRewardEarned(RewardInfo rewardInfo);
}
