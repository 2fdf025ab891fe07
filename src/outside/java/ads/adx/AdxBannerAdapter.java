/*
 * Serves a banner ad through the Google Mobile Ads AdManagerAdView. The constructor takes the
 * shared request factory and privacy configurator for the placement and parses the placement and
 * payload maps. loadAd sends the work to the task executor as a DispatchTask. getAdView reports
 * the banner as shown and hands back the current view. destroy tears down the view and resets the
 * base state.
 */
package ads.adx;

import adapterapi.AdapterInterface;

import adconfig.AdConfig2;

import android.app.Activity;
import android.view.View;

import app.ads.model2.CreativeApi;

import banner.BannerView2;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;

import executors.TaskExecutorImpl;
import executors.TaskExecutorService;

import kotlin.coroutines.Continuation;

import navidad.ads.AppServices;

import app.dispatch3.DispatchTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdxBannerAdapter extends BannerView2 implements AdapterInterface {

    public final AdRequestFactory2 config;
    public final AdxPrivacyConfigurator configurator;
    public final AdxPlacementData placementData;
    public final AdxPayloadData payloadData;
    public final AdxErrorMapper errorMapper;

    public AdxBannerAdapter(String network, String placementId, boolean enabled, int maxItemsPerSession, Map placements, Map payloads, List reportables, AppServices appServices, TaskExecutorService appExecutors, AdConfig2 adConfig, double priceThreshold) {

        super(network, placementId, enabled, maxItemsPerSession, reportables, appServices, appExecutors, adConfig, priceThreshold);

        this.config = AdRequestFactory2.getInstance(placementId);
        // getInstance returns the first configurator ever created, so a later placementId does not
        // change its appKey.
        this.configurator = AdxPrivacyConfigurator.getInstance(placementId);
        this.placementData = AdxPlacementData.Companion.create(placements);
        this.payloadData = AdxPayloadData.Companion.create(payloads);
        this.errorMapper = new AdxErrorMapper();
    }

    public AdManagerAdView bannerView;

    @Override
    public void loadAd(Activity currentActivity) {
        ((TaskExecutorImpl) taskExecutor).execute(new DispatchTask(6, this, currentActivity));
    }

    @Override
    public Map getTargetingParams() {
        Map params = new HashMap();

        // The only targeting entry is the payload's price threshold under the key "kvtT".
        params.put("kvtT", payloadData.getPriceThresholdForAdAdapter());
        return params;
    }

    @Override
    public View getAdView() {
        // onShown runs on every call, and the view returned may be null.
        onShown();
        return bannerView;
    }

    @Override
    public void destroy() {
        BaseAdView banner = this.bannerView;
        if (banner != null) {
            // The SDK view is destroyed before the base reset, and only when it exists.
            banner.destroy();
        }
        reset(null, true);
    }

    @Override
    public Object prepare(Activity currentActivity, Continuation continuation) {
        return null;
    }

    @Override
    public CreativeApi getCreativeApi() {
        return null;
    }

    @Override
    public void release() {
    }
}
