package ads;

import ad.request.AdRequest2;
import ads.adapter2.BaseAdProvider;
import adcore.AdError2;
import app.util2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind 0 returns the bid for the last response, or null. Other kinds report a load error with code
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
                BaseAdProvider adProvider = this.owner;
                AdRequest2 adRequest2 = adProvider.lastResponse;
                if (adRequest2 != null) {
                    return AppUtils.findBid(adRequest2, adProvider);
                }
                return null;
            }
            default: {
                AdError2 adError2 = new AdError2(2, "Yso: Exception caught loading ad");
                // Unit satisfies Function0's return type.
                this.owner.dispatchListener(adError2);
                return Unit.INSTANCE;
            }
        }
    }
}
