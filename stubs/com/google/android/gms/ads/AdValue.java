// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry serves. Ad services are not rebuilt:
// initialisation completes, and every load fails with no fill (LoadAdError code 3) through the SDK's own callback.
package com.google.android.gms.ads;

// A paid event's value: no ad is shown here, so none is made.
public abstract class AdValue {
    public abstract int getPrecisionType();

    public abstract long getValueMicros();
}
