// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk), which no registry serves. Ad services are not rebuilt:
// the SDK starts, and every ad request fails with no fill (error 204) through the SDK's own load listener.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    // No ad ever loads, so a dialog has nothing to render.
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
            }

            public void setAdClickListener(AppLovinAdClickListener listener) {
            }

            public void setAdLoadListener(AppLovinAdLoadListener listener) {
            }

            public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
            }

            public void showAndRender(AppLovinAd ad) {
            }
        };
    }
}
