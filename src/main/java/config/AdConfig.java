package config;

import errors.AdError2;
import interstitial.AdapterBase;

/**
 * The inventory's listener for one gen-B adapter, handed to it at creation: each event names the
 * adapter it came from.
 */
public interface AdConfig {
    void onAdLoaded(AdapterBase adapter);

    void onAdFailed(AdapterBase adapter, AdError2 error);

    void onAdShown(AdapterBase adapter);

    void onAdShowFailed(AdapterBase adapter, AdError2 error);

    void onAdImpression(AdapterBase adapter);

    void onAdClicked(AdapterBase adapter);

    void onAdRewarded(AdapterBase adapter);

    void onAdClosed(AdapterBase adapter, Object data, boolean fullScreen);
}
