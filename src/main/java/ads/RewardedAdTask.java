/*
 * Lets a rewarded adapter run as a Function0. Kind 0 reads the adapter's bid field. Any other kind
 * builds an AdError2 and hands it to notifyLoadFailed.
 */
package ads;

import errors.AdError2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind 0 returns the won bid, or null. Other kinds report a load error with code
 * 2.
 */
public final class RewardedAdTask implements Function0 {

    public final RewardedAdapter owner;
    public final int kind;

    public RewardedAdTask(RewardedAdapter rewardedAdapter, int i) {
        this.kind = i;
        this.owner = rewardedAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return this.owner.bid;
            }
            default: {
                AdError2 adError2 = new AdError2(2, "Yso: Exception caught loading ad");
                // The failure goes through the adapter, so its listener hears of it; the task
                // itself just returns Unit.
                this.owner.notifyLoadFailed(adError2);
                return Unit.INSTANCE;
            }
        }
    }
}
