package ads;

import ad.request.AdRequest2;
import ads.adapter2.BaseAdProvider;
import adcore.AdError2;
import app.util2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind 0 returns the bid for the last response, or null when none exists. Other kinds report a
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
                BaseAdProvider adProvider = this.owner;
                AdRequest2 adRequest2 = adProvider.lastResponse;
                if (adRequest2 != null) {
                    return AppUtils.findBid(adRequest2, adProvider);
                }
                return null;
            }
            default: {
                AdError2 adError2 = new AdError2(2, "Yso: Exception caught loading ad");
                // Unit is returned to satisfy Function0.
                this.owner.dispatchListener(adError2);
                return Unit.INSTANCE;
            }
        }
    }
}
