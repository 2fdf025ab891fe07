/*
 * Bidding form of the provider cycle, reporting type 2: before loading it gathers bid data cached
 * by RTB adapters of the same ad network from two observer registries, and sends it with the
 * request and a minimum revenue share. The primary registry also supplies the retry count and
 * records adapters that load, while the secondary registry only contributes bids. Each outcome
 * goes through the adapter's callback dispatcher to the bid callbacks.
 */
package ads.provider;

import runtime.TaskExecutorService;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;

import ad.request.AdRequest2;
import ads.adapter2.AdAdapter;
import ads.adapter2.BaseAdProvider;
import ads.bid.BidData;

import rtb.RtbAdapter;

import requests.BidInfo;
import requests.RequestData;

import observers.AdObserverEntry;
import observers.AdObserverRegistry;
import observers.AdUnitSettings;

import callbacks.AdAdapterCallbackDispatcher;
import callbacks.AdConfig2;

import util.StringBuilderUtils;

import errors.AdError2;

import app.ads.model2.AdType;

import metrics.EventLogger;

import filters.AdFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class BiddingAdProvider extends AbstractAdProvider {
    public final AdUnitSettings primaryRequester;
    public final AdUnitSettings secondaryRequester;

    public BiddingAdProvider(AdAdapter adAdapter, AdUnits adUnits, AdUnitSettings adUnitSettings, AdUnitSettings adUnitSettings2, AdUnitSettings adUnitSettings3, TaskExecutorService taskExecutorService) {
        super(adAdapter, adUnits, adUnitSettings, taskExecutorService);
        this.primaryRequester = adUnitSettings2;
        this.secondaryRequester = adUnitSettings3;
    }

    public static ArrayList collectBids(AdAdapter adAdapter, AdUnitSettings adUnitSettings) {
        // A registry with no entry list yields null rather than an empty list, which requestAd
        // treats as no bids from that source.
        List entries = ((AdObserverRegistry) adUnitSettings).getEntries(null);
        if (entries == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (AdObserverEntry adObserverEntry : (List<AdObserverEntry>) entries) {
            // Entries are matched by network name, so the given adapter's adNetworkName must not
            // be null; only RtbAdapter entries with bid data are kept.
            if (((BaseAdProvider) adAdapter).adNetworkName.equals(((BaseAdProvider) adObserverEntry.adapter).adNetworkName)) {
                AdAdapter entryAdapter = adObserverEntry.adapter;
                if (entryAdapter instanceof RtbAdapter) {
                    BidData bidData = ((RtbAdapter) entryAdapter).getBidData();
                    if (bidData != null) {
                        arrayList.add(bidData);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * The start callback fires before the base wait, so it is sent even when the adapter has no
     * response and the wait returns 5.
     */
    @Override  // ads.provider.AbstractAdProvider
    public final int awaitLoad(Activity activity) {
        ((AdConfig2) ((BaseAdProvider) this.adapter).adAdapterCallbackDispatcher).onBidLoadStarted(this.adapter);
        return super.awaitLoad(activity);
    }

    @Override  // ads.provider.AdProvider
    public final int getType() {
        return 2;
    }

    @Override  // ads.provider.AbstractAdProvider
    public final void finishRequest() {
        int resultCode = this.resultCode;
        AdAdapter adapter = this.adapter;
        String providerId = ((BaseAdProvider)adapter).adProviderId;
        // ordinalOf maps the raw code to a case; ordinals without a case send no callback and
        // leave the adapter as it is.
        switch(StringBuilderUtils.ordinalOf(resultCode)) {
            case 0: 
            case 4: {
                ((BaseAdProvider)adapter).reset();
                return;
            }
            // Only a successful load is recorded in the primary registry; the failure cases below
            // do not record it.
            case 1: {
                ((AdObserverRegistry)this.primaryRequester).record(adapter);
                HashMap extraParams;
                if(adapter instanceof RtbAdapter) {
                    RtbAdapter rtbAdapter = (RtbAdapter)adapter;
                    AdUnits adUnits = this.adUnits;
                    // The revenue partner is logged as the string "null" when the extra params
                    // have no such entry; non-RTB adapters log nothing and pass null extra params.
                    EventLogger.log("lastLoadedAdBidderFor", rtbAdapter.getBidData().extraParams.get("revenuePartner") != null ? rtbAdapter.getBidData().extraParams.get("revenuePartner") : "null", adUnits.getType());
                    extraParams = rtbAdapter.getBidData().extraParams;
                }
                else {
                    extraParams = null;
                }

                ((AdConfig2)((BaseAdProvider)adapter).adAdapterCallbackDispatcher).onBidLoaded(adapter, extraParams);
                return;
            }
            case 2: 
            case 3: {
                AdAdapterCallbackDispatcher callbackDispatcher = ((BaseAdProvider)adapter).adAdapterCallbackDispatcher;
                // The failure callback runs before reset, so listeners receive the adapter before
                // it is reset.
                AdError2 lastResult = this.lastResult;
                ((AdConfig2)callbackDispatcher).onBidLoadFailed(adapter, lastResult);
                ((BaseAdProvider)this.adapter).reset();
                return;
            }
        }

    }

    @Override  // ads.provider.AbstractAdProvider
    public final int requestAd(BidInfo request, RequestData requestData, Activity activity, int index, LinkedHashMap linkedHashMap, AdProvider adProvider, Double minimumRevShare, Double maximumRevShare) {
        AdRequest2 adRequest;
        AdAdapter adapter = this.adapter;
        ArrayList bids = BiddingAdProvider.collectBids(adapter, this.secondaryRequester);
        ArrayList primaryBids = BiddingAdProvider.collectBids(adapter, this.primaryRequester);
        // Secondary bids come first and primary bids are appended: secondary [a] and primary [b]
        // give [a, b], a single null list gives the other list, and two nulls give null.
        if(bids != null && primaryBids != null) {
            bids.addAll(primaryBids);
        }
        else if(bids == null) {
            bids = primaryBids;
        }

        // The request gets a -1 id, the merged bids, which may be null, and minimumRevShare.
        adRequest = new AdRequest2(-1L, request, index, this.adUnits, bids, true, null, null, null, minimumRevShare);
        adRequest.attributes = linkedHashMap;
        int retryCount = ((AdObserverRegistry)this.primaryRequester).retryCountFor(adapter);
        ((BaseAdProvider)adapter).retryCount = retryCount;
        AdFilter filter = ((BaseAdProvider)adapter).findFilter(adRequest);
        // A matching filter ends the request with code 5 after the filtered callback, so execute
        // skips the wait.
        if(filter != null) {
            ((AdConfig2)((BaseAdProvider)adapter).adAdapterCallbackDispatcher).onBidFiltered(adapter, filter);
            return 5;
        }

        int requested = 1;
        // Provider position is logged one-based, so index 0 is logged as 1.
        Integer providerNumber = index + 1;
        AdType adType = request.adType;
        EventLogger.log("numberOfAdProvidersRequestedFor", providerNumber, adType);
        EventLogger.log("lastRequestedAdProviderFor", ((BaseAdProvider)adapter).adNetworkName, adType);
        return requested;
    }
}
