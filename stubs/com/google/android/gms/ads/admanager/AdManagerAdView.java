// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry serves. Ad services are not rebuilt:
// initialisation completes, and every load fails with no fill (LoadAdError code 3) through the SDK's own callback.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

// An Ad Manager banner view: its loads fail with no fill through its AdListener.
public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }

    // The first size is the one the view reports; the SDK picks among them by the creative.
    public void setAdSizes(AdSize... adSizes) {
        setAdSize(adSizes[0]);
    }
}
