/*
 * Wraps an SDK banner view as a mediation banner ad, so the mediation layer can get it as a plain
 * View.
 */
package ads.mediation.dorlebex;

import android.view.View;

import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.dorlebex.sdk.api.ads.banner.DorlebexBannerView;

public final class DorlebexBannerAd implements MediationBannerAd {
    public final DorlebexBannerView bannerView;

    public DorlebexBannerAd(DorlebexBannerView dorlebexBannerView) {
        this.bannerView = dorlebexBannerView;
    }

    @Override
    public final View getView() {
        DorlebexBannerView dorlebexBannerView = this.bannerView;
        // show() runs on every getView call, before the view is returned, so each request for the
        // view also triggers showing it.
        dorlebexBannerView.show();
        return dorlebexBannerView;
    }
}
