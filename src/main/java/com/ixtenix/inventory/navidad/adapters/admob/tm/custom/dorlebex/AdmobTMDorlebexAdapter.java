package com.ixtenix.inventory.navidad.adapters.admob.tm.custom.dorlebex;

import android.app.Activity;

import androidx.annotation.Keep;

import com.dorlebex.sdk.api.Dorlebex;
import com.dorlebex.sdk.api.ads.banner.DorlebexBannerView;
import com.dorlebex.sdk.api.ads.fullscreen.interstitial.InterstitialAd;
import com.dorlebex.sdk.api.ads.fullscreen.rewarded.RewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.gson.Gson;
import com.ixtenix.inventory.navidad.adapters.dorlebex.data.DorlebexPlacementData;

import java.util.Map;

import ads.mediation.dorlebex.AdLoadStringTask;
import ads.mediation.dorlebex.AdLoadTask;
import ads.mediation.dorlebex.DorlebexBannerAd;
import ads.mediation.dorlebex.DorlebexInterstitialCallback;
import ads.mediation.dorlebex.DorlebexRewardedCallback;
import ads.mediation.dorlebex.InitCallbackAdapter;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

/**
 * AdMob custom event for Dorlebex: each load starts the Dorlebex SDK with the publisher id and token of the
 * server parameter "parameter" (JSON), then loads the format that kind names (0 banner, 1 interstitial, else
 * rewarded) through the tasks of ads.mediation.dorlebex.
 */
@Keep
public final class AdmobTMDorlebexAdapter extends Adapter {

    public AdError getDorlebexSDKInitError(String message) {
        return new AdError(1, message, "AdmobMediation");
    }

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration config,
            MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        start(config, callback, 0);
    }

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration config,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        start(config, callback, 1);
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration config,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        start(config, callback, 2);
    }

    private void start(MediationAdConfiguration config, MediationAdLoadCallback callback, int kind) {
        if (!(config.getContext() instanceof Activity)) {
            callback.onFailure(new AdError(1, "Activity is null", "AdmobMediation"));
            return;
        }
        Activity activity = (Activity) config.getContext();
        Map<?, ?> parameters = new Gson().fromJson(config.getServerParameters().getString("parameter", "{}"), Map.class);
        DorlebexPlacementData placement = DorlebexPlacementData.Companion.invoke(parameters);
        Dorlebex.initialize(activity, placement.getPublisherId(), placement.getSecurityToken(),
                new InitCallbackAdapter(new AdLoadTask(this, activity, callback, kind), new AdLoadStringTask(callback, this, kind)));
    }

    /** The banner view is the ad: it is handed to AdMob once its load has started. */
    public static Unit onBannerSdkReady(AdmobTMDorlebexAdapter adapter, Activity activity, MediationAdLoadCallback callback) {
        DorlebexBannerView bannerView = new DorlebexBannerView(activity);
        bannerView.load();
        callback.onSuccess(new DorlebexBannerAd(bannerView));
        return Unit.INSTANCE;
    }

    public static Unit onInterstitialSdkReady(AdmobTMDorlebexAdapter adapter, Activity activity, MediationAdLoadCallback callback) {
        InterstitialAd.load(activity, new DorlebexInterstitialCallback(new Ref.ObjectRef<>(), callback, adapter));
        return Unit.INSTANCE;
    }

    public static Unit onRewardedSdkReady(AdmobTMDorlebexAdapter adapter, Activity activity, MediationAdLoadCallback callback) {
        RewardedAd.load(activity, new DorlebexRewardedCallback(new Ref.ObjectRef<>(), callback, adapter));
        return Unit.INSTANCE;
    }

    public static Unit onBannerSdkError(MediationAdLoadCallback callback, AdmobTMDorlebexAdapter adapter, String message) {
        callback.onFailure(adapter.getDorlebexSDKInitError(message));
        return Unit.INSTANCE;
    }

    public static Unit onInterstitialSdkError(MediationAdLoadCallback callback, AdmobTMDorlebexAdapter adapter, String message) {
        callback.onFailure(adapter.getDorlebexSDKInitError(message));
        return Unit.INSTANCE;
    }

    public static Unit onRewardedSdkError(MediationAdLoadCallback callback, AdmobTMDorlebexAdapter adapter, String message) {
        callback.onFailure(adapter.getDorlebexSDKInitError(message));
        return Unit.INSTANCE;
    }
}
