/*
 * Direct, non-bidding form of the provider cycle, reporting type 1: the request carries no bids
 * and no revenue share, and each outcome goes to the direct callbacks together with dispatch
 * params built from the adapter. A successful load is not recorded in the registry here; show
 * records the adapter and then runs the callback from the adapter's last response, passing it the
 * dispatcher.
 */
package ads.provider;

import runtime.TaskExecutorService;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;

import ad.request.AdRequest2;
import ads.adapter2.AdAdapter;
import ads.adapter2.AdDispatchParams;
import ads.adapter2.BaseAdProvider;

import requests.BidInfo;
import requests.RequestData;

import observers.AdObserverRegistry;
import observers.AdUnitSettings;

import callbacks.AdAdapterCallbackDispatcher;
import callbacks.AdConfig2;

import util.StringBuilderUtils;

import app.ads.model2.AdType;

import metrics.EventLogger;

import filters.AdFilter;

import java.util.LinkedHashMap;

public final class DirectAdProvider extends AbstractAdProvider {
    /**
     * The start callback is sent with a null second argument before the base wait.
     */
    @Override  // ads.provider.AbstractAdProvider
    public final int awaitLoad(Activity activity) {
        ((AdConfig2)((BaseAdProvider)this.adapter).adAdapterCallbackDispatcher).onDirectLoadStarted(this.adapter, null);
        return super.awaitLoad(activity);
    }

    @Override  // ads.provider.AdProvider
    public final int getType() {
        return 1;
    }

    public DirectAdProvider(AdAdapter adapter, AdUnits adUnits, AdUnitSettings settings, TaskExecutorService dispatcher) {
        super(adapter, adUnits, settings, dispatcher);
    }

    @Override  // ads.provider.AdProvider
    public final void show() {
        // show depends on a completed load: lastResponse and its bidInfo callback must be non-null
        // when it runs.
        AdUnitSettings settings = this.settings;
        AdAdapter adapter = this.adapter;
        ((AdObserverRegistry)settings).record(adapter);
        ((BaseAdProvider)adapter).lastResponse.bidInfo.callback.run(this.dispatcher);
    }

    @Override  // ads.provider.AbstractAdProvider
    public final void finishRequest() {
        AdAdapterCallbackDispatcher callbackDispatcher;
        int resultCode = this.resultCode;
        AdAdapter adapter = this.adapter;
        String providerId = ((BaseAdProvider)adapter).adProviderId;
        // ordinalOf turns resultCode into a case index; the default branch covers ordinals that
        // need no handling.
        switch(StringBuilderUtils.ordinalOf(resultCode)) {
            // Cases 0 and 4 reset the adapter without sending any callback.
            case 0: 
            case 4: {
                ((BaseAdProvider)adapter).reset();
                break;
            }
            // Success does not reset the adapter, so its last response is still there for show.
            case 1: {
                ((AdConfig2)((BaseAdProvider)adapter).adAdapterCallbackDispatcher).onDirectLoaded(adapter, AdDispatchParams.fromAdapter(adapter));
                break;
            }
            case 2: 
            case 3: {
                // Failure reports lastResult, such as the timeout error set by awaitLoad, before
                // the adapter is reset.
                callbackDispatcher = ((BaseAdProvider)adapter).adAdapterCallbackDispatcher;
                ((AdConfig2)callbackDispatcher).onDirectLoadFailed(adapter, this.lastResult, AdDispatchParams.fromAdapter(adapter));
                ((BaseAdProvider)this.adapter).reset();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override  // ads.provider.AbstractAdProvider
    public final int requestAd(BidInfo bidInfo, RequestData requestData, Activity activity, int index, LinkedHashMap attributes, AdProvider provider, Double minimumRevShare, Double maximumRevShare) {
        // No bids and a null revenue share are sent, unlike the bidding request.
        AdRequest2 adRequest = new AdRequest2(-1L, bidInfo, index, this.adUnits, null, true, null, null, null, null);
        AdUnitSettings settings = this.settings;
        AdAdapter adapter = this.adapter;
        // The retry count comes from the same settings registry that show records into.
        int retryCount = ((AdObserverRegistry)settings).retryCountFor(adapter);
        ((BaseAdProvider)adapter).retryCount = retryCount;
        AdFilter filter = ((BaseAdProvider)adapter).findFilter(adRequest);
        // A filter match ends with code 5, so execute skips the wait.
        if(filter != null) {
            ((AdConfig2)((BaseAdProvider)adapter).adAdapterCallbackDispatcher).onDirectFiltered(adapter, filter);
            return 5;
        }

        int requested = 1;
        Integer providerNumber = index + 1;
        AdType adType = bidInfo.adType;
        EventLogger.log("numberOfAdProvidersRequestedFor", providerNumber, adType);
        EventLogger.log("lastRequestedAdProviderFor", ((BaseAdProvider)adapter).adNetworkName, adType);
        return requested;
    }
}
