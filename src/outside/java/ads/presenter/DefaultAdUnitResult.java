/*
 * Final observer entry that passes its adapter, which AdUnitReporter may give as null, straight to
 * AdObserverEntry.
 */
package ads.presenter;

import ads.adapter2.AdAdapter;

import adunit.AdObserverEntry;

public final class DefaultAdUnitResult extends AdObserverEntry {

    public DefaultAdUnitResult(AdAdapter adapter) {
        super(adapter);
    }
}
