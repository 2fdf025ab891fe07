/*
 * Routes an SDK error message to the adapter's banner, interstitial or rewarded error handler,
 * chosen by an integer kind, so one Function1 class can serve as the error callback for all three
 * ad formats. Taking a single String argument, it fits the onError slot of InitCallbackAdapter.
 */
package ads.mediation.dorlebex;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.ixtenix.inventory.navidad.adapters.admob.tm.custom.dorlebex.AdmobTMDorlebexAdapter;

import kotlin.jvm.functions.Function1;

public final class AdLoadStringTask implements Function1 {
    public final int kind;
    public final MediationAdLoadCallback loadCallback;
    public final AdmobTMDorlebexAdapter adapter;

    public AdLoadStringTask(MediationAdLoadCallback mediationAdLoadCallback, AdmobTMDorlebexAdapter admobTMDorlebexAdapter, int i) {
        this.kind = i;
        this.loadCallback = mediationAdLoadCallback;
        this.adapter = admobTMDorlebexAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 selects banner, 1 selects interstitial, and any other value, such as 2 or -1,
        // falls through to rewarded. The argument is cast to String, so a non-String input throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return AdmobTMDorlebexAdapter.onBannerSdkError(this.loadCallback, this.adapter, (String) obj);
            case 1:
                return AdmobTMDorlebexAdapter.onInterstitialSdkError(this.loadCallback, this.adapter, (String) obj);
            default:
                return AdmobTMDorlebexAdapter.onRewardedSdkError(this.loadCallback, this.adapter, (String) obj);
        }
    }
}
