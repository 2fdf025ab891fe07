package ads;

import errors.AdError2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind 0 returns the won bid, or null when none exists. Other kinds report a
 * load error with code 2.
 */
public final class PreloadedAdTask implements Function0 {

    public final InterstitialMediationAdapter owner;
    public final int kind;

    public PreloadedAdTask(InterstitialMediationAdapter interstitialMediationAdapter, int i) {
        this.kind = i;
        this.owner = interstitialMediationAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return this.owner.bid;
            }
            default: {
                AdError2 adError2 = new AdError2(2, "Yso: Exception caught loading ad");
                // Unit is returned to satisfy Function0.
                this.owner.notifyLoadFailed(adError2);
                return Unit.INSTANCE;
            }
        }
    }
}
