/*
 * Runs one ad load as a blocking request-then-wait cycle: execute calls the subclass's requestAd,
 * waits in awaitLoad only when that returns 1, and always ends with finishRequest, where the
 * subclass reports the outcome. resultCode and lastResult carry that outcome from the wait to
 * finishRequest, and request keeps the BidInfo of the current cycle.
 */
package ads.provider;

import app.billing.purchase.DispatchTask;

import runtime.AdContext;
import runtime.TaskExecutorService;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;

import ad.request.AdRequest2;
import ads.adapter2.AdAdapter;
import ads.adapter2.BaseAdProvider;

import requests.BidInfo;
import requests.RequestData;

import observers.AdUnitSettings;

import metrics.FocusNodeImpl;
import metrics.EventLogger;

import errors.AdError2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractAdProvider implements AdProvider {
    public final AdAdapter adapter;
    public final AdUnits adUnits;
    public ArrayList candidates;
    public final TaskExecutorService dispatcher;
    public AdError2 lastResult;
    public final ReentrantLock lock;
    public final Condition lockCondition;
    public int resultCode;
    public BidInfo request;
    public final AdUnitSettings settings;

    public AbstractAdProvider(AdAdapter adapter, AdUnits adUnits, AdUnitSettings settings, TaskExecutorService dispatcher) {
        super();
        this.adapter = adapter;
        this.adUnits = adUnits;
        this.settings = settings;
        this.dispatcher = dispatcher;
        this.lock = new ReentrantLock();
        this.lockCondition = this.lock.newCondition();
    }

    @Override  // ads.provider.AdProvider
    public void cleanUp() {
        ((BaseAdProvider)this.adapter).reset();
    }

    public final int execute(BidInfo bidInfo, RequestData requestData, Activity activity, int index, LinkedHashMap attributes, AdProvider provider, Double minimumRevShare, Double maximumRevShare) {
        this.request = bidInfo;
        int result = this.requestAd(bidInfo, requestData, activity, index, attributes, provider, minimumRevShare, maximumRevShare);
        this.resultCode = result;
        // Any code other than 1 skips the wait, so a filtered request (5) goes straight to
        // finishRequest.
        if(result != 1) {
            this.finishRequest();
            return this.resultCode;
        }

        result = this.awaitLoad(activity);
        this.resultCode = result;
        this.finishRequest();
        return this.resultCode;
    }

    public abstract void finishRequest();

    @Override  // ads.provider.AdProvider
    public void load(BidInfo bidInfo, RequestData requestData, Activity activity, int index) {
    }

    public int awaitLoad(Activity activity) {
        AdUnits adUnits = this.adUnits;
        AdAdapter adapter = this.adapter;
        AdRequest2 response = ((BaseAdProvider)adapter).lastResponse;
        if(response == null) {
            // Without a response from the adapter there is nothing to load; execute stores this 5
            // as resultCode before calling finishRequest.
            return 5;
        }

        response.entries = this.candidates;
        ReentrantLock lock = this.lock;
        // The lock is taken before posting because Condition.await requires holding it, and any
        // signal must also hold the lock, so it cannot slip in before await begins.
        lock.lock();
        try {
            Semaphore semaphore = new Semaphore(0);
            ((AdContext)this.dispatcher).post(new DispatchTask(this, semaphore, activity, response, 23));
            // Blocks until the posted task releases a permit, so the timed wait below starts only
            // after the task has reached that point.
            semaphore.acquire();
            // Still loading when the timeout runs out: report it as a timeout.
            if(!this.lockCondition.await(((BaseAdProvider)adapter).timeoutMillis, TimeUnit.MILLISECONDS) && this.resultCode == 1) {
                // await returns false when timeoutMillis passes without a signal; with 5000 ms and
                // no signal, a result still at 1 becomes 4 with error code 6, but a result that
                // has already changed is kept.
                this.resultCode = 4;
                FocusNodeImpl.prepare(adUnits);
                EventLogger.log("numberOfLoadTimeoutsFor", FocusNodeImpl.countFor(adUnits.getType()), adUnits.getType());
                this.lastResult = new AdError2(6, null);
            }
        }
        catch(InterruptedException e) {
            // Restores the interrupt flag and marks a still-pending load as timed out, without
            // logging the timeout metric.
            Thread.currentThread().interrupt();
            if(this.resultCode == 1) {
                this.resultCode = 4;
                this.lastResult = new AdError2(6, null);
            }
        }
        finally {
            lock.unlock();
        }

        return this.resultCode;
    }

    public abstract int requestAd(BidInfo bidInfo, RequestData requestData, Activity activity, int index, LinkedHashMap attributes, AdProvider provider, Double minimumRevShare, Double maximumRevShare);

    @Override  // ads.provider.AdProvider
    public void show() {
    }
}
