/*
 * Adapts a Google rewarded ad to the AdapterBase lifecycle. The constructor turns the raw
 * placement and payload maps into AdxPlacementData and AdxPayloadData. loadAd starts a LoadTimer
 * and queues AdxRewardedLoadTask on the task executor. showAd presents rewardedAd through a
 * FullScreenAdListener, or reports a show failure when no ad is held. cleanup drops the ad and the
 * timer, so another load is needed before the next show.
 */
package ads.adx;

import executor.TaskExecutorService;
import config.AdConfig;
import interstitial.AdapterBase;
import ads.timing.LoadTimer;
import kotlin.coroutines.Continuation;
import app.ads2.FullScreenAdListener;
import errors.AdError2;
import app.ads.model2.CreativeApi;
import navidad.ads.AppServices;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads and shows AdX rewarded ads. */
public final class RewardedAdapter extends AdapterBase {
    public final AdRequestFactory2 requestFactory;
    public final AdxErrorMapper listener;
    public final AdxPrivacyConfigurator consentTargeter;
    public final AdxPlacementData placementData;
    public final AdxPayloadData payloadData;
    /**
     * Null until a load supplies an ad and again after cleanup; showAd uses this value as its
     * readiness check.
     */
    public RewardedAd rewardedAd;
    /**
     * Replaced on every loadAd call and cleared by cleanup.
     */
    public LoadTimer loadTimer;

    /** Creates a rewarded AdX adapter. */
    public RewardedAdapter(
            String placementName,
            String adUnitId,
            boolean isSixteenNine,
            int maxCachedAds,
            Map analyticsExtra,
            Map hbTokens,
            List adOperations,
            AppServices services,
            TaskExecutorService systemCore,
            AdConfig viewData,
            AdRequestFactory2 requestFactory,
            AdxPrivacyConfigurator consentTargeter,
            double priceFloor) {
        super(
                placementName,
                adUnitId,
                isSixteenNine,
                maxCachedAds,
                adOperations,
                services,
                systemCore,
                viewData,
                priceFloor);
        this.requestFactory = requestFactory;
        this.consentTargeter = consentTargeter;

        // Both data objects are parsed once here; the raw analyticsExtra and hbTokens maps are not
        // stored.
        placementData = AdxPlacementData.Companion.fromMap(analyticsExtra);
        payloadData = AdxPayloadData.Companion.fromMap(hbTokens);

        listener = new AdxErrorMapper();
    }

    @Override
    public void loadAd(Activity activity) {
        // A new timer is made for each load and replaces the timer from any earlier load.
        loadTimer = new LoadTimer(this, 1);
        // Loading is queued on the shared executor instead of running in this call.
        taskExecutorService.execute(new AdxRewardedLoadTask(this, activity));
    }

    @Override
    public void showAd(Activity activity) {
        RewardedAd rewardedAd = this.rewardedAd;

        // Without a loaded ad the failure is reported with code 1 instead of throwing an
        // exception.
        if (rewardedAd != null) {
            // The shown event is reported before show() is called.
            notifyShown();
            FullScreenAdListener fullScreenListener =
                    new FullScreenAdListener(this, this.rewardedAd);
            if (this.rewardedAd != null) {
                this.rewardedAd.setImmersiveMode(true);
                this.rewardedAd.setFullScreenContentCallback(fullScreenListener);
                this.rewardedAd.show(activity, fullScreenListener);
            }
        } else {
            notifyShowFailed(new AdError2(1, "Adx ad not ready to show ad."));
        }
    }

    public Object awaitReady(Activity activity, Continuation continuation) {
        return null;
    }

    public CreativeApi getAdInfo() {
        return null;
    }

    /**
     * Exposes the payload's price threshold under the kvtT key.
     */
    public Map getExtras() {
        HashMap hashMap = new HashMap();
        hashMap.put("kvtT", payloadData.getPriceThresholdForAdAdapter());
        return hashMap;
    }

    @Override
    public void cleanup() {
        // Dropping both references means a later showAd reports "not ready" until a new load
        // completes.
        rewardedAd = null;
        loadTimer = null;
    }
}
