// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk), which no registry serves: the SDK's settings, whose
// extra parameters go with requests to an ad server, and no request reaches one here.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    public void setExtraParameter(String key, String value) {
    }
}
