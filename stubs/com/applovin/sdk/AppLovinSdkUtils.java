// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk), which no registry serves: an ad's size type.
package com.applovin.sdk;

public final class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    public static final class Size {
    }
}
