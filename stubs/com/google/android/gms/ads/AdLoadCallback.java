// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry serves. Ad services are not rebuilt:
// initialisation completes, and every load fails with no fill (LoadAdError code 3) through the SDK's own callback.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    // Hands the load's outcome to the callback: never an ad here.
    public static <AdT> void deliver(AdLoadCallback<AdT> callback) {
        callback.onAdFailedToLoad(LoadAdError.noFill());
    }
}
