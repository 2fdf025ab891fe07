// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk), which no registry serves: the mediation provider names.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
