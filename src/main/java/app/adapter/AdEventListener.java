/*
 * Callback set an ad implementation uses to report load, load failure, error, open, close, click,
 * show, impression, expiry and settings-data events to its owner.
 */
package app.adapter;

import java.util.Map;

import errors.AdError2;

public interface AdEventListener {

    void onAdLoaded();

    void onAdError(AdError2 error);

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();

    void onAdShown();

    void onAdDataReceived(Map adSettingItem);

    void onAdLoadFailed(AdError2 error);

    void onAdImpression();

    void onAdExpired();

}
