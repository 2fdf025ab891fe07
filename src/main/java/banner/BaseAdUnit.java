package banner;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.api.core.AdUnits;

import config.AdConfig;
import executor.TaskExecutorService;
import info.AdLoadOptions;
import interstitial.AdapterBase;
import navidad.ads.AppServices;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The gen-B base of a banner adapter: a banner is shown by handing its view to the inventory, and
 * each load is a new request.
 */
public abstract class BaseAdUnit extends AdapterBase {
    public final int viewTimeoutMillis;
    public final int loadTimeoutMillis;
    public final int refreshMillis;
    public final AtomicInteger requestCounter = new AtomicInteger();
    public final AdUnitSettings adUnitSettings = new AdUnitSettings();
    public int adIndex;

    protected BaseAdUnit(String adapterId, String sdkId, boolean consentGranted, int viewTimeoutMillis,
                         int loadTimeoutMillis, int refreshMillis, List pipeline, AppServices appServices,
                         TaskExecutorService taskExecutorService, AdConfig listener, double floorPrice) {
        super(adapterId, sdkId, consentGranted, 0, pipeline, appServices, taskExecutorService, listener, floorPrice);
        this.viewTimeoutMillis = viewTimeoutMillis;
        this.loadTimeoutMillis = loadTimeoutMillis;
        this.refreshMillis = refreshMillis;
    }

    @Override
    public void loadAd(Activity activity) {
        requestCounter.incrementAndGet();
    }

    // A banner is shown through getBannerView.
    @Override
    public void showAd(Activity activity) {
    }

    public abstract AdLoadOptions createLoadOptions();

    public abstract View getBannerView();

    /** The unit a banner reports when the inventory assigned none. */
    public static final class AdUnitSettings {
        public AdUnits defaultAdUnit = AdUnits.DEFAULT_BANNER;
    }
}
