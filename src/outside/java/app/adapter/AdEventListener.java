package app.adapter;

import java.util.Map;

import app.ads.event.AdError2;

import compliance.evaluator2.MaskEvaluator;

/**
 * Events from one ad instance, registered through AdInstance.load.
 */
public interface AdEventListener {

    void onAdLoaded();

    void onAdError(MaskEvaluator error);

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();

    void onAdShown();

    void onAdDataReceived(Map adSettingItem);

    void onAdReward(AdError2 rewardItem);

    void onAdImpression();

    void onAdExpired();

}
