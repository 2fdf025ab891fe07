/*
 * Interstitial adapter over the AppLovin SDK with the same load and show flow as the plain
 * interstitial adapter, but a different init callback id. loadAd applies consent and starts SDK
 * initialization, and the load listener keeps the received ad in loadedAd. showAd reads that ad
 * under a lock on this object and hands it to the helper's dialog. Every hide reports a reward and
 * then a close through the one-argument notifyClosed, so a reward is given whether or not playback
 * finished.
 */
package app.applovin;

import callbacks.AdapterInitCallback;
import config.AdConfig;
import errors.AdError2;
import executor.TaskExecutorService;
import interstitial.AdapterBase;
import navidad.ads.AppServices;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData;

import java.util.List;
import java.util.Map;

public final class AppLovinInterstitialCompatAdapter extends AdapterBase implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {
    public final AppLovinHelper adHelper;
    public final AppLovinHelper errorMapper;
    public final AppOpenLambda sdkInitializer;
    public final AppLovinHelper consentHelper;
    public final ApplovinPlacementData placementData;
    /**
     * Null until an ad arrives and cleared on failure, display, hide and cleanup; showAd treats
     * null as not ready.
     */
    public AppLovinAd loadedAd;

    public AppLovinInterstitialCompatAdapter(String id,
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
        // Consent is set before SDK initialization, so the load runs with current privacy flags.
        consentHelper.setConsent(consentGranted, sdkId, activity, appServices);
        // The callback continues loading once the SDK is initialized.
        sdkInitializer.initialize(activity.getApplicationContext(), placementData.getSdkKey(), new AdapterInitCallback(17, this, activity));
    }

    @Override
    public void showAd(Activity activity) {
        AppLovinAd nextAd;

        // The ad is read under the lock and showAd fails fast with code 1 when empty; the show
        // call runs outside the lock, so callbacks that lock this object are not blocked.
        synchronized (this) {
            nextAd = loadedAd;

            if (nextAd == null) {
                notifyShowFailed(new AdError2(1, "Applovin not ready to show interstital ad."));
                return;
            }
        }

        // Shown is reported as soon as the dialog is asked to render; adDisplayed later reports
        // the impression.
        if (adHelper.showInterstitial(activity, nextAd, this, this, this, this)) {
            notifyShown();
            return;
        }

        notifyShowFailed(new AdError2(4, "Applovin interstital ad not set."));
    }

    @Override
    public void cleanup() {
        // Only drops the stored reference; the SDK is not told.
        loadedAd = null;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        // Written under the same lock that showAd reads it with, before loaded is announced
        // outside the lock.
        synchronized (this) {
            loadedAd = appLovinAd;
        }

        notifyLoaded();
    }

    @Override
    public void failedToReceiveAd(int i) {
        synchronized (this) {
            loadedAd = null;
        }

        // For example, SDK code -22 reaches the base as load error code 1.
        notifyLoadFailed(errorMapper.toAdError(Integer.toString(i)));
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        // Impression first, then the ad is cleared, so the same ad cannot be passed to showAd
        // again.
        notifyImpression();
        synchronized (this) {
            loadedAd = null;
        }
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        synchronized (this) {
            loadedAd = null;
        }

        // Reward is reported before close on every hide, with no check on how much of the video
        // played.
        notifyRewarded();
        notifyClosed(true);
    }

    /**
     * Playback events are accepted but ignored here.
     */
    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

    }
}
