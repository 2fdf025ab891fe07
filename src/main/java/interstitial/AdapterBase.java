package interstitial;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;

import ad.request.AdRequest2;
import ads.bid.BidData;
import com.ixtenix.inventory.api.core.AdUnits;

import config.AdConfig;
import errors.AdError2;
import executor.TaskExecutorService;
import navidad.ads.AppServices;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gen-B base of a network's adapter: it keeps what the
 * inventory hands the adapter and queues each ad event for the inventory's listener on the task
 * executor, not inline in the SDK's callback.
 */
public abstract class AdapterBase {
    public final String adapterId;
    public final String sdkId;
    public final boolean consentGranted;
    public final int priority;
    public final List pipeline;
    public final AppServices appServices;
    public final TaskExecutorService taskExecutorService;
    public final AdConfig adConfig;
    // The unit the inventory loads this adapter for, the bid it won with (none in a waterfall) and that bid's price.
    public AdUnits adUnit;
    public BidData bid;
    public Double bidPrice;
    public Map<String, Object> extras = new HashMap<>();
    // The inventory's request this adapter is loaded for (an S2S adapter bids with its floor and targeting).
    public AdRequest2 adRequest;
    public final double floorPrice;

    protected AdapterBase(String adapterId, String sdkId, boolean consentGranted, int priority, List pipeline,
                          AppServices appServices, TaskExecutorService taskExecutorService, AdConfig adConfig,
                          double floorPrice) {
        this.adapterId = adapterId;
        this.sdkId = sdkId;
        this.consentGranted = consentGranted;
        this.priority = priority;
        this.pipeline = pipeline;
        this.appServices = appServices;
        this.taskExecutorService = taskExecutorService;
        this.adConfig = adConfig;
        this.floorPrice = floorPrice;
    }

    public abstract void loadAd(Activity activity);

    public abstract void showAd(Activity activity);

    public abstract void cleanup();

    public void notifyLoaded() {
        taskExecutorService.execute(() -> adConfig.onAdLoaded(this));
    }

    public void notifyLoadFailed(AdError2 error) {
        taskExecutorService.execute(() -> adConfig.onAdFailed(this, error));
    }

    public void notifyShown() {
        taskExecutorService.execute(() -> adConfig.onAdShown(this));
    }

    public void notifyShowFailed(AdError2 error) {
        taskExecutorService.execute(() -> adConfig.onAdShowFailed(this, error));
    }

    public void notifyImpression() {
        taskExecutorService.execute(() -> adConfig.onAdImpression(this));
    }

    public void notifyClicked() {
        taskExecutorService.execute(() -> adConfig.onAdClicked(this));
    }

    public void notifyRewarded() {
        taskExecutorService.execute(() -> adConfig.onAdRewarded(this));
    }

    public void notifyClosed(boolean fullScreen) {
        notifyClosed(null, fullScreen);
    }

    public void notifyClosed(Object data, boolean fullScreen) {
        taskExecutorService.execute(() -> adConfig.onAdClosed(this, data, fullScreen));
    }

    // The AppLovin adapters take the SDK's events themselves; those they don't handle land here.
    public void adReceived(AppLovinAd ad) {
        notifyLoaded();
    }

    public void adDisplayed(AppLovinAd ad) {
        notifyImpression();
    }

    public void adClicked(AppLovinAd ad) {
        notifyClicked();
    }
}
