package app.applovin;

import banner.BaseAdUnit;
import callbacks.AdapterInitCallback;
import config.AdConfig;
import ads.adapter2.AdController;
import core.IbaState;
import executor.TaskExecutorService;
import info.AdLoadOptions;
import navidad.ads.AppServices;

import android.app.Activity;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.adapters.applovin.payloads.ApplovinPayloadData;
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData;

import java.util.List;
import java.util.Map;

/**
 * Banner ad unit that owns one AppLovinAdView and receives the SDK's load, display and click
 * callbacks itself.
 */
public final class AppLovinBannerAd extends BaseAdUnit implements AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdLoadListener, AdController {
    public final AppLovinHelper adHelper;
    public final AppLovinHelper errorMapper;
    public final AppOpenLambda sdkInitializer;
    public final AppLovinHelper consentHelper;

    public final ApplovinPlacementData placementData;
    public final ApplovinPayloadData payloadData;
    public AppLovinAdView adView;

    public AppLovinBannerAd(String id,
                            String placementId,
                            boolean respectTimeLimit,
                            int adViewTimeoutFallbackInMillis,
                            int infiniteLoadingTimeoutInMillis,
                            int adRefreshTimeoutInMillis,
                            Map placementParams,
                            Map payloadParams,
                            List pipeline,
                            AppServices appServices,
                            TaskExecutorService taskExecutorService,
                            AdConfig adConfig,
                            AppLovinHelper adHelper,
                            AppLovinHelper consentHelper,
                            double costPerImpression) {
        super(id, placementId, respectTimeLimit, adViewTimeoutFallbackInMillis, infiniteLoadingTimeoutInMillis, adRefreshTimeoutInMillis, pipeline, appServices, taskExecutorService, adConfig, costPerImpression);
        sdkInitializer = AppOpenLambda.INSTANCE;
        this.adHelper = adHelper;
        this.consentHelper = consentHelper;
        this.placementData = ApplovinPlacementData.Companion.fromMap(placementParams);
        this.payloadData = ApplovinPayloadData.Companion.fromMap(payloadParams);
        // toAdError is static, so this separate instance only serves as the receiver for failure
        // mapping.
        this.errorMapper = new AppLovinHelper();
    }

    @Override
    public void loadAd(Activity activity) {
        // Consent is applied first so the privacy flags are set before the SDK is initialized and
        // an ad is requested.
        consentHelper.setConsent(consentGranted, sdkId, activity, appServices);
        super.loadAd(activity);
        // The callback continues loading once the SDK is initialized.
        sdkInitializer.initialize(activity.getApplicationContext(), placementData.getSdkKey(), new AdapterInitCallback(14, this, activity));
    }

    @Override
    public void cleanup() {
        // Repeated calls do nothing; afterwards getBannerView returns null and reports no shown
        // event.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public AdLoadOptions createLoadOptions() {
        // The options always carry IBA_NOT_SET, whatever state setConsent stored.
        IbaState ibaState = IbaState.IBA_NOT_SET;
        int requestId = requestCounter.get();
        ApplovinPayloadData payloadData = this.payloadData;
        // Without payload data the cap is 0.
        int maxCap = payloadData != null ? payloadData.getMaxCap() : 0;
        AdUnits adUnit = this.adUnit;
        // Falls back to the configured default unit when none is assigned.
        String adUnitId = (adUnit == null ? adUnitSettings.defaultAdUnit : adUnit).name();
        int adIndex = this.adIndex;
        AdLoadOptions options = new AdLoadOptions();
        options.requestId = requestId;
        options.maxCap = maxCap;
        options.sdkId = sdkId;
        options.ibaState = ibaState;
        options.adIndex = adIndex;
        // Exactly one ad per request, never marked preloaded or cached.
        options.adCount = 1;
        options.preloaded = false;
        options.cached = false;
        options.adUnitId = adUnitId;
        options.extras = extras;
        return options;
    }

    @Override
    public View getBannerView() {
        AppLovinAdView adView = this.adView;
        // Every call with a view reports shown again; with no view it returns null and reports
        // nothing.
        if (adView != null) {
            notifyShown();
        }
        return this.adView;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        // Requires adView to exist before the load callback arrives.
        AppLovinAdView adView = this.adView;
        adView.renderAd(appLovinAd);
        notifyLoaded();
    }

    @Override
    public void failedToReceiveAd(int i) {
        synchronized (this) {
            notifyLoadFailed(errorMapper.toAdError(Integer.toString(i)));
        }
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        // Closed with false as the second argument, where the interstitial adapter passes true.
        notifyClosed(null, false);
    }
}
