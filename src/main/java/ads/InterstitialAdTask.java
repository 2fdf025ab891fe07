package ads;

import errors.AdError2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind 0 returns the won bid, or null when there is none. Any other kind reports
 * a load error with code 2.
 */
public final class InterstitialAdTask implements Function0 {

    public final InterstitialAdapter owner;
    public final int kind;

    public InterstitialAdTask(InterstitialAdapter interstitialAdapter, int i) {
        this.kind = i;
        this.owner = interstitialAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return this.owner.bid;
            }
            default: {
                AdError2 adError2 = new AdError2(2, "Yso: Exception caught loading ad");
                // Unit is returned because Function0 must yield a value.
                this.owner.notifyLoadFailed(adError2);
                return Unit.INSTANCE;
            }
        }
    }
}
