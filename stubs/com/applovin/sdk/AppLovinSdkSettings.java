// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk), which no registry serves: the SDK's settings keep the
// extra parameters they are given.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public final class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
