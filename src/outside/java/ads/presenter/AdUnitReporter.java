/*
 * Observer registry for ad units that wraps adapters in result entries, sends timing stats for an
 * adapter's last response, and builds unit state from the provider's network state. Only adapters
 * that are also AdResponseUnits are kept in entries, and stats go out as one AdReportEvent through
 * the app services' stats reporter.
 */
package ads.presenter;

import adselection.AdResponseUnit;

import adtime.AdClock;

import ad.request.AdRequest2;

import app.dispatch4.AdProviderHolder;
import app.dispatch4.NetworkStateMonitor;

import ads.adapter2.AdAdapter;
import ads.adapter2.BaseAdProvider;

import adreport.AdReportEvent;

import adunit.AdObserverEntry;
import adunit.AdObserverRegistry;

import adstate.AdUnitState;

import adobserver.AdObserverListener;

import navidad.ads.AppServices;

public final class AdUnitReporter extends AdObserverRegistry {
    public final AppServices adEventReporter;
    public final AdProviderHolder provider;

    public AdUnitReporter(AppServices adEventReporter, AdProviderHolder provider, AdObserverListener observerList) {
        super(observerList, false);
        this.adEventReporter = adEventReporter;
        this.provider = provider;
    }

    @Override
    public AdObserverEntry createAdUnitResult(AdAdapter adapter) {
        AdResponseUnit adResponseUnit;
        if (adapter instanceof AdResponseUnit) {
            adResponseUnit = (AdResponseUnit) adapter;
        } else {
            // Other adapters yield an entry wrapping null rather than an error.
            adResponseUnit = null;
        }
        return new DefaultAdUnitResult(adResponseUnit);
    }

    @Override
    public final void reportResult(AdAdapter adapter) {
        AdRequest2 lastResponse;
        // Nothing is reported for a null adapter or a missing last response; any other adapter is
        // cast to BaseAdProvider.
        if (adapter != null && (lastResponse = ((BaseAdProvider) adapter).lastResponse) != null) {
            // e.g. start 1500, click 1000 and counter 200 give 500, sent as the second duration,
            // and 300, sent as the first.
            long timeout = lastResponse.getStartTime() - lastResponse.getClickTime();
            this.adEventReporter.statsReporter.report(new AdReportEvent(
                    lastResponse.adUnits,
                    ((BaseAdProvider) adapter).adProviderId,
                    lastResponse.getTimeout(),
                    lastResponse.format,
                    lastResponse.sourceId,
                    lastResponse.timestamp,
                    Long.valueOf(timeout - lastResponse.counter),
                    Long.valueOf(timeout),
                    AdClock.now(),
                    null));
        }
    }

    @Override
    public final AdUnitState createState() {
        // Casts the provider holder to NetworkStateMonitor and seeds a PriorityComparator with its
        // network state's value.
        return new PriorityComparator(((NetworkStateMonitor) this.provider).getNetworkState().state);
    }
}
