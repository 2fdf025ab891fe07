/*
 * Calls the adapter's banner, interstitial or rewarded ready handler with the stored activity and
 * load callback, chosen by an integer kind, so one no-argument Function0 class serves every
 * format. Its shape fits the onSuccess slot of InitCallbackAdapter, and it uses the same kind
 * numbering as AdLoadStringTask does for errors.
 */
package ads.mediation.dorlebex;

import android.app.Activity;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.ixtenix.inventory.navidad.adapters.admob.tm.custom.dorlebex.AdmobTMDorlebexAdapter;

import kotlin.jvm.functions.Function0;

public final class AdLoadTask implements Function0 {
    public final int kind;
    public final AdmobTMDorlebexAdapter adapter;
    public final Activity activity;
    public final MediationAdLoadCallback loadCallback;

    public AdLoadTask(AdmobTMDorlebexAdapter admobTMDorlebexAdapter, Activity activity, MediationAdLoadCallback mediationAdLoadCallback, int i) {
        this.kind = i;
        this.adapter = admobTMDorlebexAdapter;
        this.activity = activity;
        this.loadCallback = mediationAdLoadCallback;
    }

    @Override
    public final Object invoke() {
        // Kind 0 means banner, 1 means interstitial, and anything else means rewarded. The
        // handler's return value is passed back unchanged.
        switch (this.kind) {
            case 0:
                return AdmobTMDorlebexAdapter.onBannerSdkReady(this.adapter, this.activity, this.loadCallback);
            case 1:
                return AdmobTMDorlebexAdapter.onInterstitialSdkReady(this.adapter, this.activity, this.loadCallback);
            default:
                return AdmobTMDorlebexAdapter.onRewardedSdkReady(this.adapter, this.activity, this.loadCallback);
        }
    }
}
