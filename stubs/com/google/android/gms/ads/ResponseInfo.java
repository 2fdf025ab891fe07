// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry serves. Ad services are not rebuilt:
// initialisation completes, and every load fails with no fill (LoadAdError code 3) through the SDK's own callback.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public class ResponseInfo {
    // No mediation runs here, so no network answered.
    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.emptyList();
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }
}
