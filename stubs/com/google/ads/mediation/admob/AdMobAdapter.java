// Stand-in for the Google Mobile Ads SDK's AdMob mediation adapter (com.google.ads.mediation.admob), which no registry
// serves: requests key their extras bundle by this class.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
