/*
 * Interstitial adapter over the AppLovin SDK. loadAd applies consent and initializes the SDK, an
 * init callback starts the actual load, and the SDK's load listener stores the received ad in
 * loadedAd. showAd hands that ad to the helper's dialog. The display, hide, failure and cleanup
 * paths clear it, so each showing needs a fresh load. loadedAd is the state shared between SDK
 * callbacks and showAd, and it is read and written under a lock on this object.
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

public final class AppLovinInterstitialAdapter extends AdapterBase implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {
    public final AppLovinHelper adHelper;
    public final AppLovinHelper errorMapper;
    public final AppOpenLambda sdkInitializer;
    public final AppLovinHelper consentHelper;
    public final ApplovinPlacementData placementData;
    /**
     * Null until an ad arrives; showAd treats null as not ready and fails with code 1.
     */
    public AppLovinAd loadedAd;

    public AppLovinInterstitialAdapter(String id,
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
        // Consent goes first so the privacy flags are set before the SDK initializes and loads.
        consentHelper.setConsent(consentGranted, sdkId, activity, appServices);
        // The callback continues loading once the SDK is initialized.
        sdkInitializer.initialize(activity.getApplicationContext(), placementData.getSdkKey(), new AdapterInitCallback(15, this, activity));
    }

    @Override
    public void showAd(Activity activity) {
        AppLovinAd nextAd;

        // The ad is read under the lock, and showAd fails fast when nothing is loaded; the dialog
        // is built outside the lock, so SDK callbacks that lock this object are not held up.
        synchronized (this) {
            nextAd = loadedAd;

            if (nextAd == null) {
                notifyShowFailed(new AdError2(1, "Applovin not ready to show interstital ad."));
                return;
            }
        }

        // notifyShown is sent as soon as the dialog is asked to render; the impression comes
        // later, from adDisplayed.
        if (adHelper.showInterstitial(activity, nextAd, this, this, this, this)) {
            notifyShown();
            return;
        }

        notifyShowFailed(new AdError2(4, "Applovin interstital ad not set."));
    }

    @Override
    public void cleanup() {
        // Only forgets the stored ad; nothing is sent to the SDK.
        loadedAd = null;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        synchronized (this) {
            // Stored under the same lock that showAd reads it with; the notification is sent
            // outside the lock.
            loadedAd = appLovinAd;
        }

        notifyLoaded();
    }

    @Override
    public void failedToReceiveAd(int i) {
        synchronized (this) {
            loadedAd = null;
        }

        // For example, SDK code -1001 reaches the base as load error code 5.
        notifyLoadFailed(errorMapper.toAdError(Integer.toString(i)));
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        // The impression is reported before the ad is cleared, so any later showAd fails with code
        // 1 until a new load completes.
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

        // Clears the ad first, then closes with true as the second argument.
        notifyClosed(null, true);
    }

    /**
     * Playback events are accepted but not acted on by this adapter.
     */
    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

    }
}
