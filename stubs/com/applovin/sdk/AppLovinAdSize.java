// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk), which no registry serves. Ad services are not rebuilt:
// the SDK starts, and every ad request fails with no fill (error 204) through the SDK's own load listener.
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
