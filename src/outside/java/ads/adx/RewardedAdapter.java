package ads.adx;

import ads.runtime.AdContext;
import ads.runtime.TaskExecutorService;
import ads.config.AdConfig2;
import ads.base.AdAdapterBase;
import ads.api.AdapterInterface;
import ads.timing.LoadTimer;
import kotlin.coroutines.Continuation;
import app.dispatch3.DispatchTask;
import app.ads2.FullScreenAdListener;
import compliance.evaluator2.MaskEvaluator;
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
public final class RewardedAdapter extends AdAdapterBase implements AdapterInterface {
    public final AdRequestFactory2 requestFactory;
    public final AdxErrorMapper listener;
    public final AdxPrivacyConfigurator consentTargeter;
    public final AdxPlacementData placementData;
    public final AdxPayloadData payloadData;
    /**
     * Null means no ad is loaded. show() fails until this holds an ad.
     */
    public RewardedAd rewardedAd;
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
            AdConfig2 viewData,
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

        // analyticsExtra feeds the placement data and hbTokens feeds the payload data. Both are
        // parsed once, at construction.
        placementData = AdxPlacementData.Companion.fromMap(analyticsExtra);
        payloadData = AdxPayloadData.Companion.fromMap(hbTokens);

        listener = new AdxErrorMapper();
    }

    @Override
    public void load(Activity activity) {
        // Each load starts a fresh timer, replacing the previous one.
        loadTimer = new LoadTimer(this, 1);
        ((AdContext) taskExecutor).execute(new DispatchTask(7, this, activity));
    }

    @Override
    public void show(Activity activity) {
        RewardedAd rewardedAd = this.rewardedAd;

        if (rewardedAd != null) {
            // The show start is reported before the SDK show call.
            onAdShowStarted();
            FullScreenAdListener fullScreenListener =
                    new FullScreenAdListener(this, this.rewardedAd);
            if (this.rewardedAd != null) {
                // The callback is set before show() so no full-screen event is missed. The same
                // listener also receives the reward.
                this.rewardedAd.setImmersiveMode(true);
                this.rewardedAd.setFullScreenContentCallback(fullScreenListener);
                this.rewardedAd.show(activity, fullScreenListener);
            }
        } else {
            // Code 1 is reported when show is called with no loaded ad.
            onAdShowFailed(new MaskEvaluator(1, "Adx ad not ready to show ad."));
        }
    }

    @Override
    public Object awaitReady(Activity activity, Continuation continuation) {
        return null;
    }

    @Override
    public CreativeApi getAdInfo() {
        return null;
    }

    @Override
    public Map getExtras() {
        HashMap hashMap = new HashMap();
        // Exposes the payload's price threshold under the key "kvtT".
        hashMap.put("kvtT", payloadData.getPriceThresholdForAdAdapter());
        return hashMap;
    }

    @Override
    public void reset() {
        // Drops the loaded ad and its timer. The next show fails until another load.
        rewardedAd = null;
        loadTimer = null;
    }
}
