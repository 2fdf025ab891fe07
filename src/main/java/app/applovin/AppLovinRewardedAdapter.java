/*
 * Rewarded adapter over the AppLovin SDK. loadAd applies consent and initializes the SDK, and an
 * init callback continues loading from there. showAd plays rewardedAd when it reports ready and
 * registers this object as the listener for reward, playback, display and click events. On hide, a
 * reward is sent only when both the reward-verified and playback-ended callbacks arrived during
 * that showing. Both flags are reset at the start of each show.
 */
package app.applovin;

import callbacks.AdapterInitCallback;
import config.AdConfig;
import errors.AdError2;
import executor.TaskExecutorService;
import interstitial.AdapterBase;
import navidad.ads.AppServices;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData;

import java.util.List;
import java.util.Map;

public final class AppLovinRewardedAdapter extends AdapterBase implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {
    public final AppLovinHelper adHelper;
    public final AppLovinHelper errorMapper;
    public final AppOpenLambda sdkInitializer;
    public final AppLovinHelper consentHelper;

    /**
     * Null until assigned and again after cleanup; showAd fails with code 1 while it is null or
     * not ready to display.
     */
    public AppLovinIncentivizedInterstitial rewardedAd;
    public final ApplovinPlacementData placementData;

    /**
     * Set by SDK callbacks during a showing and cleared at the start of every showAd.
     */
    public boolean rewardGranted;
    public boolean videoCompleted;

    public AppLovinRewardedAdapter(String id,
                                   String name,
                                   boolean respectTimeLimit,
                                   int adLoadTimeout,
                                   Map placementParams,
                                   List pipeline,
                                   AppServices appServices,
                                   TaskExecutorService taskExecutorService,
                                   AdConfig adConfig,
                                   AppLovinHelper adHelper,
                                   AppLovinHelper consentHelper,
                                   double costPerImpression) {
        super(id, name, respectTimeLimit, adLoadTimeout, pipeline, appServices, taskExecutorService, adConfig, costPerImpression);
        this.adHelper = adHelper;
        this.sdkInitializer = AppOpenLambda.INSTANCE;
        this.consentHelper = consentHelper;
        this.placementData = ApplovinPlacementData.Companion.fromMap(placementParams);
        this.errorMapper = new AppLovinHelper();
    }

    @Override
    public void loadAd(Activity activity) {
        // Consent is applied before SDK initialization, so the privacy flags are set for the load.
        consentHelper.setConsent(consentGranted, sdkId, activity, appServices);
        // The callback continues loading once the SDK is initialized.
        sdkInitializer.initialize(activity.getApplicationContext(), placementData.getSdkKey(), new AdapterInitCallback(16, this, activity));
    }

    @Override
    public void showAd(Activity activity) {
        // Reset before showing so that flags left over from a previous ad cannot grant a reward
        // for this one.
        videoCompleted = false;
        rewardGranted = false;
        AppLovinIncentivizedInterstitial adInstance = this.rewardedAd;

        // The readiness check and the show use the same field; notifyShown follows the show
        // request immediately rather than waiting for a display callback.
        if (adInstance != null && adInstance.isAdReadyToDisplay()) {
            AppLovinIncentivizedInterstitial currentAd = this.rewardedAd;
            if (currentAd != null) {
                currentAd.show(activity, this, this, this, this);
            }
            notifyShown();
        } else {
            notifyShowFailed(new AdError2(1, "Applovin not ready to show rewarded ad."));
        }

    }

    @Override
    public void failedToReceiveAd(int i) {
        // For example, SDK code -500 reaches the base as load error code 2.
        notifyLoadFailed(errorMapper.toAdError(Integer.toString(i)));
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {

        // A reward needs both flags. For example, playback that ended without a userRewardVerified
        // callback closes with no reward.
        if (rewardGranted && videoCompleted) notifyRewarded();
        notifyClosed(true);
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
        // Any end of playback counts, whatever percentViewed or fullyWatched report.
        videoCompleted = true;
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
        // Only verification sets this flag; the rejected and over-quota callbacks leave it false.
        rewardGranted = true;

    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {

    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {

    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
    // Only code -600 clears the playback flag; if playback ends after this callback,
    // videoPlaybackEnded sets the flag again.
    if (i == -600) {
        videoCompleted = false;
    }
    }

    @Override
    public void cleanup() {
        // Forgets the ad, so a later showAd fails with code 1 until another ad is assigned.
        rewardedAd = null;
    }

}
