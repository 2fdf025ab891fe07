/*
 * Shows an ad taken from the entry store of the LazyPlacementSupplier base, for the AdUnits given
 * at construction. show tracks a report event and stores the display listener. If no entry is
 * ready, it posts a deferred task. Otherwise it posts the display task and then marks the entry
 * displayed in the store.
 */
package ads.banner;

import app.view.DeferredTask;

import app.ads.callback.TaskRunnable;

import navidad.ads.AppServices;

import display.DisplayableAd;

import tasks.TaskExecutorImpl;
import tasks.TaskExecutorService;

import app.mediation.AdDisplayStrategySource;
import app.mediation.AdEntryStore;

import placement.LazyPlacementSupplier;

import clock.AdClock;

import events.AdReportEvent;

import observer.AdObserverEntry;
import observer.AdObserverState;

import ads.format.AdUnitFormats;
import ads.format.AppOpenLambda;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;

import callbacks.AdDisplayListener;

public final class BannerAdController extends LazyPlacementSupplier {
    public final AdUnits adUnits;

    public BannerAdController(AdDisplayStrategySource adDisplayStrategySource, AdEntryStore adEntryStore, TaskExecutorService taskExecutorService, AppServices appServices, AdClock adClock, AdUnits adUnits) {
        super(adDisplayStrategySource, adEntryStore, taskExecutorService, appServices, adClock);
        this.adUnits = adUnits;
    }

    @Override
    public final AdUnits getAdUnits() {
        return this.adUnits;
    }

    public final void show(Activity activity, AdDisplayListener listener) {
        AppOpenLambda.Companion.getClass();
        AdUnits adUnits = this.adUnits;
        AdUnitFormats.toAdFormat(adUnits);
        ((AppServices) this.appServices).eventTracker.track(new AdReportEvent(adUnits, 20));
        // The listener is stored before either task is posted, so it is already in place when a
        // posted task runs on the executor.
        this.displayListener = listener;
        // takeEntry(true) can return null; in that case a DeferredTask of kind 10 is posted and
        // the store is left unchanged.
        AdObserverEntry entry = takeEntry(true);
        if (entry == null) {
            ((TaskExecutorImpl) (TaskExecutorService) this.taskExecutor).post(new DeferredTask(this, 10));
            return;
        }
        // The entry's ad must be a DisplayableAd, or this cast throws.
        DisplayableAd ad = (DisplayableAd) entry.ad;
        ((TaskExecutorImpl) (TaskExecutorService) this.taskExecutor).post(new TaskRunnable(this, ad, activity, 7));
        // The entry is marked DISPLAYED and written back as soon as the display task is posted,
        // not after that task has run.
        entry.state = AdObserverState.DISPLAYED;
        ((AdEntryStore) this.entryStore).update(entry);
    }
}
