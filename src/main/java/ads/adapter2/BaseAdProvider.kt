package ads.adapter2

import android.app.Activity
import com.applovin.sdk.AppLovinAd
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.core.common.AdapterFilters
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ad.request.AdRequest2
import ads.callback.AdAdapterCallbackDispatcher
import errors.AdError2
import ads.filter.AdFilter
import ads.load.LoadTask
import ads.state.AdObserverState
import ads.tasks.StatsTracker
import executor.TaskExecutorService
import ads.callback.LoadFailedTask
import ads.callback.ShowFailedTask
import app.utils.PreferencesUtil
import navidad.ads.AppServices
import results.Outcome

/**
 * Shared load, display and click plumbing for ad adapters. Callbacks are queued on
 * taskExecutorService, not run inline.
 */
abstract class BaseAdProvider(
    val adProviderId: String,
    val adNetworkName: String,
    val isBidding: Boolean,
    timeoutSeconds: Int,
    private val filters: List<AdFilter>?,
    val appServices: AppServices,
    private val taskExecutorService: TaskExecutorService,
    val adAdapterCallbackDispatcher: AdAdapterCallbackDispatcher,
    @JvmField var ecpmFloor: Double?,
) : AdAdapter {

    /**
     * Stays null until selectFilterFor stores a response. handleLoadResult and fromAdapter read
     * it.
     */
    var lastResponse: AdRequest2? = null

    /**
     * For example, a timeout of 30 seconds gives 30000 milliseconds.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(timeoutSeconds.toLong())

    /**
     * A displayed ad still counts as ready.
     */
    private val readyStates: List<AdObserverState> =
        listOf(AdObserverState.READY, AdObserverState.DISPLAYED)

    private val expiredStates: List<AdObserverState> = listOf(AdObserverState.EXPIRED)

    abstract fun fetchAd()

    fun dispatchListener(error: AdError2) {
        // The lock only covers queuing the task. The task itself runs later on the executor.
        val outer = lock.value
        outer.withLock {
            taskExecutorService.execute(LoadFailedTask(this, error));
        }
    }

    /**
     * Returns the first filter, in list order, whose matches() accepts the load options, or null
     * if none does.
     */
    fun selectFilter(list: List<AdFilter>): AdFilter? {
        val loadOptions = createRequest()
        for (filter: AdFilter in list) {
            // Test mode is set for a TEST_SDK_FILTER even when it does not match, but only if it
            // comes before the first match.
            if (filter.getAdapterFilter() === AdapterFilters.TEST_SDK_FILTER) {
                statsTracker.value.testMode = true
            }
            if (filter.matches(loadOptions)) {
                filter.getAdapterFilter().getFilterId()
                filter.getBlockReason()
                return filter
            }
        }
        return null
    }

    fun getStatsTracker(): StatsTracker {
        return statsTracker.value;
    }

    fun dispatchClick() {
        taskExecutorService.execute(AdShowListener(this, 1));
    }

    fun dispatchLoad(loaded: Boolean?, forceNoWait: Boolean) {
        taskExecutorService.execute(
            LoadTask(
                this,
                loaded,
                forceNoWait,
                1
            )
        );
    }

    open fun loadAd(forceNoWait: Boolean) {
        dispatchLoad(null, forceNoWait)
    }

    fun dispatchResult(item: AdError2) {
        taskExecutorService.execute(ShowFailedTask(this, item));
    }

    /**
     * A null lastResponse counts as not cached and takes the reporting branch.
     */
    fun handleLoadResult() {
        val outer = lock.value
        outer.withLock {
            if (lastResponse?.cached != true) {
                statsTracker.value.reportLoad(
                    true,
                    adAdapterCallbackDispatcher.loadInfo,
                    adAdapterCallbackDispatcher.loadTiming,
                    adAdapterCallbackDispatcher.loadSource,
                    adAdapterCallbackDispatcher.loadExtras
                )
                // Guards so loaded flips to true only once.
                if (!adAdapterCallbackDispatcher.loaded) {
                    adAdapterCallbackDispatcher.loaded = true
                    adAdapterCallbackDispatcher.lock.withLock {
                    }
                }
            } else {
                // The locks nest as adapter, then dispatcher, then waiter. Taking them in another
                // order risks deadlock.
                adAdapterCallbackDispatcher.lock.withLock {
                    adAdapterCallbackDispatcher.waiter?.let { apc ->
                        apc.lock.withLock {
                            apc.provider?.let { buvid ->
                                PreferencesUtil.setValue("lastLoadedAdProviderFor", adNetworkName, buvid.adProviderId)
                            }
                            // Moving state 1 to 2 before signalling means a waiter is woken at
                            // most once per wait.
                            if (apc.state == 1) {
                                apc.state = 2
                                apc.condition.signal()
                            }
                        }
                    }
                }
            }
        }
    }

    fun dispatchImpression() {
        taskExecutorService.execute(AdShowListener(this, 2));
    }

    fun dispatchDisplay() {
        taskExecutorService.execute(AdShowListener(this, 0));
    }

    open fun handleLoaded() {
        handleLoadResult()
    }

    /**
     * The dispatcher is cleared before the reset task is queued, so the task never sees the old
     * state.
     */
    fun reset() {
        val outer = lock.value
        outer.withLock {
            adAdapterCallbackDispatcher.clear()
            taskExecutorService.execute(AdShowListener(this, 3));
        }
    }

    fun setCallbackListener(listener: AdDisplayCallback) {
        adAdapterCallbackDispatcher.callbackListener = listener
    }

    abstract fun showAd(activity: Activity);

    var retryCount = 0

    @JvmField
    var bidPrice: Double? = null

    var adUnits: AdUnits? = null

    /**
     * Created on first use. Reentrancy lets a thread that already holds it lock it again.
     */
    private val lock = lazy<Lock> { ReentrantLock() }

    var testFilterApplied = false

    /**
     * Evaluated at construction, so appServices.privacy must already answer getOutcome.
     */
    val bidRequester: Outcome = appServices.privacyProvider.getAgeGateOutcome()

    /**
     * Lazy because it takes this, so it is built after construction finishes.
     */
    private val statsTracker = lazy { StatsTracker(this) }

    override fun isDisabled(): Boolean {
        return false;
    }

    override fun getReadyStates(): List<AdObserverState> {
        return readyStates;
    }

    override fun getMetadata(): Map<String, Any?> {
        return HashMap();
    }

    override fun setBidPrice(bidPrice: Double?) {
        this.bidPrice = bidPrice
    }

    override fun getBidPrice(): Double? {
        return bidPrice;
    }

    override fun getEcpmFloor(): Double? {
        if (ecpmFloor != null) {
            return ecpmFloor;
        }
        return null;
    }

    private var prebidPrice: Double? = null

    open fun adClicked(ad: AppLovinAd) {
        dispatchClick();
    }

    open fun adDisplayed(ad: AppLovinAd) {
        dispatchDisplay();
    }

    open fun adReceived(ad: AppLovinAd) {
        handleLoadResult();
    }

    override fun attachActivity(activity: Activity) {
    }

    open fun onClick() {
        dispatchClick();
    }

    open fun onDisplayed() {
        dispatchDisplay();
    }

    open fun onLoaded() {
        handleLoadResult();
    }

    override fun getExtras(): Map<String, Any?> {
        return emptyMap();
    }

    /**
     * The response is stored before filtering, even when filters is null or nothing matches.
     */
    fun selectFilterFor(adResponse: AdRequest2?): AdFilter? {
        lastResponse = adResponse
        return filters?.let { selectFilter(it) }
    }
}
