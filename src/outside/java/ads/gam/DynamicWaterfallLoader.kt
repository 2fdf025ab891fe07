/*
 * Runs one waterfall of ad units, trying them one at a time from a queue and reporting the outcome
 * to a waterfall controller. run starts the pass once, guarded by started, and calls loadNext.
 * loadNext polls the next unit and hands it to the AdPlacement loader with a computed delay. When
 * the queue is empty or the loader refuses a unit, finish ends the pass. It tracks the finish
 * event, resets the loading flags and, when the controller has a valid refresh URL, sends a
 * Waterfall.Result request. That request carries every result collected by addResultUnit plus the
 * controller's cached units of the same format. The results queue, the started flag and
 * state.controller are the state these methods share.
 */
package ads.gam

import ads.common.BidmachineError
import ads.common.Logger
import ads.common.ValueConverter
import ads.config.RendererConfig
import ads.events.BaseEventTracker
import ads.events.EventConfigurationHolder
import ads.listeners.WaterfallCallback
import ads.tasks.TaskRunnable
import ads.util.TaskPoster
import ads.util.UrlValidator
import android.content.Context
import android.text.TextUtils
import com.explorestack.protobuf.StringValue
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Value
import io.bidmachine.AdsFormat
import io.bidmachine.ExtraParamsManager
import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.Waterfall
import java.util.ArrayList
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor only stores its arguments; no loading starts until run is called.
 */
class DynamicWaterfallLoader(
    context: Context,
    config: RendererConfig,
    format: AdsFormat,
    callback: WaterfallCallback,
    scheduler: ConsentTargeter,
    cache: AdCache,
    eventTracker: EventTracker,
    loader: AdPlacement,
    waterfallId: String?,
    pendingAdUnits: LinkedList<Waterfall.Configuration.AdUnit?>,
    attempts: Int,
    state: WaterfallState
) : Runnable {
    val logger = Logger("GAMDynamicWaterfallLoader")
    val context: Context
    val config: RendererConfig
    val format: AdsFormat
    val scheduler: ConsentTargeter
    val callback: WaterfallCallback
    val cache: AdCache
    val eventTracker: EventTracker
    val loader: AdPlacement
    val waterfallId: String?
    val pendingUnits: ConcurrentLinkedQueue<Waterfall.Configuration.AdUnit?>
    /**
     * Filled only by addResultUnit and read in finish, where all entries go into the result
     * request.
     */
    val results: ConcurrentLinkedQueue<Waterfall.Result.AdUnit?>
    val attempts: Int
    val state: WaterfallState
    /**
     * Makes run a one-shot until finish resets it, so a second run during a pass does nothing.
     */
    val started = AtomicBoolean(false)

    init {
        // Holds the application context rather than the one passed in, so the loader does not keep
        // the caller's context.
        this.context = context.applicationContext
        this.config = config
        this.format = format
        this.callback = callback
        this.scheduler = scheduler
        this.cache = cache
        this.eventTracker = eventTracker
        this.loader = loader
        this.waterfallId = waterfallId
        // The queue is built from a copy of the given list, so polling units here leaves the
        // caller's list unchanged.
        this.pendingUnits = ConcurrentLinkedQueue(pendingAdUnits)
        results = ConcurrentLinkedQueue()
        this.attempts = attempts
        this.state = state
    }

    /**
     * Appends one result entry per call with no de-duplication, so reporting a unit twice sends it
     * twice. Ad unit ID and server params are copied only when non-null, and an estimated price
     * only when the adapter has one.
     */
    fun addResultUnit(
        unit: Waterfall.Configuration.AdUnit,
        status: Waterfall.Result.AdUnit.Status,
        mrec: MrecAdapter?,
        error: BidmachineError?
    ) {
        val builder = Waterfall.Result.AdUnit.newBuilder()
            .setStatus(status)
            .setPrice(unit.getPrice())
        if (unit.getAdUnitId() != null) {
            builder.setAdUnitId(unit.getAdUnitId())
        }
        if (unit.getServerParams() != null) {
            builder.setServerParams(unit.getServerParams())
        }
        if (mrec != null) {
            val estimatedPrice = mrec.estimatedPrice
            if (estimatedPrice != null) {
                builder.setEstimatedPrice(estimatedPrice)
            }
            val adResponse = mrec.adResponse
            // An empty ad response is left out of the result rather than sent as an empty string.
            if (!TextUtils.isEmpty(adResponse)) {
                builder.setAdResponse(
                    StringValue.newBuilder()
                        .setValue(adResponse)
                        .build()
                )
            }
        }
        // Only the error code and description are sent; the trackable flag checked in trackEvent
        // plays no part here.
        if (error != null) {
            builder.setError(
                Waterfall.Result.AdUnit.Error.newBuilder()
                    .setCode(error.code)
                    .setDescription(error.description)
            )
        }
        results.add(builder.build())
    }

    fun loadNext(factId: Long?) {
        // An empty queue ends the pass; this is the normal way out once every unit has been tried.
        if (pendingUnits.isEmpty()) {
            finish()
            return
        }
        val unit = pendingUnits.poll()
        // Null entries are skipped by calling loadNext again, one nested call per consecutive
        // null.
        if (unit == null) {
            loadNext(factId)
            return
        }
        // The delay is the unit's own sleep time plus factId; for example a sleep time of 200 and
        // a factId of 50 give 250, and a null factId with no sleep time gives 0.
        var sleepTimeBefore: Long = 0
        if (unit.hasSleepTimeBefore()) {
            sleepTimeBefore += unit.getSleepTimeBefore().value.toLong()
        }
        if (factId != null) {
            sleepTimeBefore += factId
        }
        // The LoadNextTask is posted before the loader is asked to load the unit.
        TaskPoster.post(
            logger,
            LoadNextTask(this, sleepTimeBefore, 1)
        )
        val waterfallCallback = TaskRunnable(22, this, unit)
        // A refused load ends the whole pass at once, and any units still in the queue are not
        // tried.
        if (!loader.load(waterfallCallback, sleepTimeBefore)) {
            finish()
        }
    }

    /**
     * Steps run in a fixed order: post the finish task, track the finish event, clear the loading
     * flags, count a failure when nothing loaded, post the controller task, then request the next
     * waterfall.
     */
    fun finish() {
        TaskPoster.post(
            logger,
            ContentLoader(this, 1)
        )
        trackEvent(
            TrackEventType.WaterfallLoadFinish,
            null,
            null,
            null
        )
        // Cleared here so a later run call can start a new pass.
        started.set(false)
        state.controller.isLoading.set(false)
        if (!state.loaded.get()) {
            // The failure count rises only when no ad loaded in this pass.
            state.controller.failedLoadCount.incrementAndGet()
        }
        val controller = state.controller
        TaskPoster.post(
            controller.logger,
            WaterfallControllerTask(controller, 2)
        )
        // Without a non-empty, valid refresh URL no result is sent; the controller is told the
        // request failed instead.
        if (!TextUtils.isEmpty(controller.refreshUrl) && UrlValidator.isValid(controller.refreshUrl)) {
            val builder = Waterfall.Result.newBuilder()
                .setFormat(
                    StringValue.newBuilder()
                        .setValue(controller.format.getRemoteName())
                        .build()
                )
                .addAllAdUnitResults(results)
            val nextWaterfallId = controller.waterfallId
            if (nextWaterfallId != null) {
                builder.setWaterfallId(nextWaterfallId)
            }
            val controllerCache = controller.cache
            val controllerFormat = controller.format
            // Stays null when the cache is empty, and stays empty when no cached entry matches the
            // controller's format; in both cases no cached units are added.
            var cachedUnits: ArrayList<Waterfall.Result.CachedAdUnit>? = null
            // The cache lock is held for the whole scan, so the entries cannot change while they
            // are being read.
            synchronized(controllerCache.lock) {
                if (controllerCache.entries.isNotEmpty()) {
                    val units = ArrayList<Waterfall.Result.CachedAdUnit>()
                    cachedUnits = units
                    // report only the cached ads of this waterfall's format
                    for (entry in controllerCache.entries) {
                        // Entries of other formats are skipped; for example a cache holding one
                        // banner and one interstitial, with an interstitial controller, reports
                        // only the interstitial.
                        if (entry.format != controllerFormat) {
                            continue
                        }
                        val cachedAdUnit = entry.adUnit
                        val cachedBuilder = Waterfall.Result.CachedAdUnit.newBuilder()
                            .setPrice(cachedAdUnit.getPrice())
                            .setFrozen(controllerCache.isFrozen(entry))
                        if (cachedAdUnit.getAdUnitId() != null) {
                            cachedBuilder.setAdUnitId(cachedAdUnit.getAdUnitId())
                        }
                        val serverParams = cachedAdUnit.getServerParams()
                        if (serverParams != null) {
                            cachedBuilder.setServerParams(serverParams)
                        }
                        val loadResult = entry.loadResult
                        if (loadResult != null) {
                            val estimatedPrice = loadResult.estimatedPrice
                            if (estimatedPrice != null) {
                                cachedBuilder.setEstimatedPrice(estimatedPrice)
                            }
                            val adResponse = loadResult.adResponse
                            if (!TextUtils.isEmpty(adResponse)) {
                                cachedBuilder.setAdResponse(
                                    StringValue.newBuilder()
                                        .setValue(adResponse)
                                        .build()
                                )
                            }
                        }
                        units.add(cachedBuilder.build())
                    }
                }
            }
            val collectedUnits = cachedUnits
            if (collectedUnits != null && collectedUnits.isNotEmpty()) {
                builder.addAllCachedAdUnits(collectedUnits)
            }
            // The ext field is set only when a private struct exists for the controller's context.
            val privateStruct = ExtraParamsManager.get().getPrivateStruct(controller.context)
            if (privateStruct != null) {
                builder.setExt(privateStruct)
            }
            val controllerServerParams = controller.serverParams
            if (controllerServerParams != null) {
                builder.setServerParams(controllerServerParams)
            }
            // One callback object receives both the response and the cancellation of the request.
            val responseCallback = WaterfallResponseCallback(controller)
            // The controller's request timeout is narrowed to Int for WaterfallRequest.
            val request = WaterfallRequest(controller.refreshUrl, builder.build(), controller.requestTimeout.toInt())
            request.setCallback(responseCallback)
            request.setCancelCallback(responseCallback)
            request.request(WaterfallController.requestExecutor)
        } else {
            controller.onRequestFailed("Request next waterfall failed (refreshUrl is null or empty or incorrect)")
        }
    }

    /**
     * Reports one event. The estimated eCPM is the unit's price, or null without a unit. The
     * extras struct holds the adapter's extras plus gam_waterfall_id when the waterfall ID is
     * non-empty; it stays null when there is neither.
     */
    fun trackEvent(
        trackEventType: TrackEventType,
        unit: Waterfall.Configuration.AdUnit?,
        adapter: InterstitialAdapter?,
        error: BidmachineError?
    ) {
        // The value named userId is filled from the config's network name.
        val userId = config.networkName
        val estimatedEcpm = unit?.price
        var struct: Struct.Builder? = null
        if (adapter != null) {
            struct = ValueConverter.toStructBuilder(adapter.extras)
        }
        if (!TextUtils.isEmpty(waterfallId)) {
            if (struct == null) {
                struct = Struct.newBuilder()
            }
            struct.putFields(
                "gam_waterfall_id",
                Value.newBuilder().setStringValue(waterfallId).build()
            )
        }
        // A fresh configuration holder keyed by a random UUID is made for every event.
        val configurationHolder = EventConfigurationHolder(UUID.randomUUID())
        val adsType = format.getAdsType()
        // errors that are not marked as trackable are not reported
        if (error == null || error.trackable) {
            // The same timestamp is used as both start and end time of the event.
            val currentTimeMillis = System.currentTimeMillis()
            val builtStruct = struct?.build()
            val actionValue = trackEventType.getActionValue()
            // fall back to the tracker's own configuration when the new one does not track the event
            if (!BaseEventTracker.track(
                    configurationHolder.getEventConfiguration(),
                    actionValue,
                    currentTimeMillis,
                    currentTimeMillis,
                    adsType,
                    userId,
                    estimatedEcpm,
                    builtStruct,
                    error
                )
            ) {
                // Reached only when tracking with the fresh configuration returns false; the event
                // is then sent with the tracker's default configuration.
                BaseEventTracker.track(
                    eventTracker.defaultConfiguration,
                    actionValue,
                    currentTimeMillis,
                    currentTimeMillis,
                    adsType,
                    userId,
                    estimatedEcpm,
                    builtStruct,
                    error
                )
            }
        }
    }

    override fun run() {
        // compareAndSet lets only one caller start a pass until finish sets started back to false.
        if (started.compareAndSet(false, true)) {
            TaskPoster.post(
                logger,
                ContentLoader(this, 0)
            )
            trackEvent(
                TrackEventType.WaterfallLoadStart,
                null,
                null,
                null
            )
            // A null factId adds no extra delay to the first unit.
            loadNext(null as Long?)
        }
    }
}
