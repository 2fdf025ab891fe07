/*
 * Runs one interstitial ad through load, show and cleanup for the Google Mobile Ads interstitial
 * API. loadAd installs a fresh AdxInterstitialLoadCallback and hands the adapter and activity to
 * an AdxInterstitialLoadTask on the shared executor. That callback writes the loaded ad into
 * interstitialAd and notifies the base class. showAd reads that field and either shows the ad or
 * reports a show failure. The three mutable fields are the state these classes share, and cleanup
 * clears all of them.
 */
package ads.adx;

import config.AdConfig;

import android.app.Activity;

import app.ads.model2.CreativeApi;

import app.ads2.FullScreenAdListener;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;

import errors.AdError2;

import executor.TaskExecutorService;

import interstitial.AdapterBase;

import kotlin.coroutines.Continuation;

import navidad.ads.AppServices;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdxInterstitialAdapter extends AdapterBase {

    public final AdRequestFactory2 config;
    public final AdxPrivacyConfigurator configurator;
    public final AdxPlacementData placementData;
    public final AdxPayloadData payloadData;
    public final AdxErrorMapper errorMapper;

    public AdxInterstitialAdapter(String network, String placementId, boolean enabled, int maxItemsPerSession, Map placements, Map payloads, List reportables, AppServices appServices, TaskExecutorService appExecutors, AdConfig adConfig, AdRequestFactory2 config, AdxPrivacyConfigurator configurator, double priceThreshold) {

        super(network, placementId, enabled, maxItemsPerSession, reportables, appServices, appExecutors, adConfig, priceThreshold);

        this.config = config;
        this.configurator = configurator;
        // Placement and payload maps are parsed once here, so later changes to the passed maps do
        // not reach the adapter.
        this.placementData = AdxPlacementData.fromMap(placements);
        this.payloadData = AdxPayloadData.fromMap(payloads);
        this.errorMapper = new AdxErrorMapper();
    }

    public AdxInterstitialLoadCallback loadCallback;
    public FullScreenAdListener fullScreenCallback;
    public AdManagerInterstitialAd interstitialAd;

    @Override
    public void loadAd(Activity currentActivity) {
        // Each load replaces the previous callback, so the callback built by the latest load is
        // the one this field holds.
        loadCallback = new AdxInterstitialLoadCallback(this);
        // Loading runs on the executor, so loadAd returns before any ad arrives.
        taskExecutorService.execute(new AdxInterstitialLoadTask(this, currentActivity));
    }

    @Override
    public void showAd(Activity currentActivity) {
        // The field is read once into a local, so the ready check uses a single value even if
        // cleanup runs meanwhile.
        AdManagerInterstitialAd ad = interstitialAd;
        config.getClass();
        if (ad != null) {
            // The listener captures the current ad. notifyShown is called before show is called.
            fullScreenCallback = new FullScreenAdListener(this, interstitialAd);
            notifyShown();
            InterstitialAd interstitial = interstitialAd;
            FullScreenAdListener callback = fullScreenCallback;
            if (interstitial != null) {
                interstitial.setImmersiveMode(true);
                // The content callback is attached before show, so dismiss and failure events from
                // this showing reach the listener.
                interstitial.setFullScreenContentCallback(callback);
                interstitial.show(currentActivity);
            }
        } else {
            // When no ad is loaded, the failure is reported through notifyShowFailed instead of being
            // thrown.
            notifyShowFailed(new AdError2(1, "Adx ad not ready to show ad."));
        }
    }

    public Map getTargetingParams() {
        Map params = new HashMap();

        // The only targeting entry is the payload's price threshold under the key "kvtT".
        params.put("kvtT", payloadData.getPriceThresholdForAdAdapter());
        return params;
    }

    public Object prepare(Activity currentActivity, Continuation continuation) {
        return null;
    }

    public CreativeApi getCreativeApi() {
        return null;
    }

    @Override
    public void cleanup() {
        // After cleanup, showAd finds no ad and reports "not ready" until a new load succeeds.
        interstitialAd = null;
        loadCallback = null;
        fullScreenCallback = null;
    }
}
