/*
 * Wraps two banner-adapter actions as a Function0 picked by kind. Kind 0 yields the adapter's
 * current bid. Any other value reports a load failure with code 2 to the adapter and returns Unit.
 */
package ads;

import errors.AdError2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BannerAdTask implements Function0 {

    public final BannerAdapter owner;

    public final int kind;

    public BannerAdTask(BannerAdapter bannerAdapter, int i) {
        this.kind = i;
        this.owner = bannerAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Returns null until the inventory hands over a won bid.
                return this.owner.bid;
            }
            default: {
                AdError2 adError2 = new AdError2(2, "Yso: Exception caught loading ad");
                this.owner.notifyLoadFailed(adError2);
                return Unit.INSTANCE;
            }
        }
    }
}
