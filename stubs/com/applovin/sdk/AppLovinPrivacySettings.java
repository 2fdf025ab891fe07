// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk), which no registry serves. Ad services are not rebuilt:
// the SDK starts, and every ad request fails with no fill (error 204) through the SDK's own load listener.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setDoNotSell(boolean value, Context context) {
    }

    // Consent goes to the ad server with a request, and no request reaches one here.
    public static void setHasUserConsent(boolean value, Context context) {
    }
}
