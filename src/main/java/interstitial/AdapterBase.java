package interstitial;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;

import config.AdConfig;
import errors.AdError2;
import executor.TaskExecutorService;
import navidad.ads.AppServices;

import java.util.List;

/**
 * The gen-B base of a network's adapter (its callers also name it AdAdapterBase): it keeps what the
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
    public final AdConfig listener;
    public final double floorPrice;

    protected AdapterBase(String adapterId, String sdkId, boolean consentGranted, int priority, List pipeline,
                          AppServices appServices, TaskExecutorService taskExecutorService, AdConfig listener,
                          double floorPrice) {
        this.adapterId = adapterId;
        this.sdkId = sdkId;
        this.consentGranted = consentGranted;
        this.priority = priority;
        this.pipeline = pipeline;
        this.appServices = appServices;
        this.taskExecutorService = taskExecutorService;
        this.listener = listener;
        this.floorPrice = floorPrice;
    }

    public abstract void loadAd(Activity activity);

    public abstract void showAd(Activity activity);

    public abstract void cleanup();

    public void notifyLoaded() {
        taskExecutorService.execute(() -> listener.onAdLoaded(this));
    }

    public void notifyLoadFailed(AdError2 error) {
        taskExecutorService.execute(() -> listener.onAdFailed(this, error));
    }

    public void notifyShown() {
        taskExecutorService.execute(() -> listener.onAdShown(this));
    }

    public void notifyShowFailed(AdError2 error) {
        taskExecutorService.execute(() -> listener.onAdShowFailed(this, error));
    }

    public void notifyImpression() {
        taskExecutorService.execute(() -> listener.onAdImpression(this));
    }

    public void notifyClicked() {
        taskExecutorService.execute(() -> listener.onAdClicked(this));
    }

    public void notifyRewarded() {
        taskExecutorService.execute(() -> listener.onAdRewarded(this));
    }

    public void notifyClosed(boolean fullScreen) {
        notifyClosed(null, fullScreen);
    }

    public void notifyClosed(Object data, boolean fullScreen) {
        taskExecutorService.execute(() -> listener.onAdClosed(this, data, fullScreen));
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
