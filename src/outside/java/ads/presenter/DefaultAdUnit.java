/*
 * Final ad unit loader that adds no behaviour of its own: the constructor forwards its eight
 * arguments unchanged and in order to AdUnitLoader, so all loading logic comes from that base
 * class.
 */
package ads.presenter;

import adtasks.TaskExecutorService;

import adlifecycle.AdLifecycleTracker;

import ad.request.AdSelectorComponents;
import ad.request.AdUnitLoader;

import ads.adapter2.AdUnitLoadParams;

import adunit.AdUnitSettings;

import adobserver.AdObserverListener;

import navidad.ads.AppServices;

import com.ixtenix.inventory.api.core.AdUnits;

public final class DefaultAdUnit extends AdUnitLoader {

    public DefaultAdUnit(AdUnitLoadParams adUnitInitParams, AdSelectorComponents adSelectorComponents, AdUnitSettings adUnitSettings, TaskExecutorService taskExecutorService, AppServices adEventReporter, AdLifecycleTracker adLifecycleTracker, AdUnits adUnitId, AdObserverListener adObserverList) {
        super(adUnitInitParams, adSelectorComponents, adUnitSettings, taskExecutorService, adEventReporter, adLifecycleTracker, adUnitId, adObserverList);
    }
}
