/*
 * Implements many unrelated callback interfaces in one class. Each incoming call casts the stored
 * target to the one type that call needs and forwards to it, so a wrapper only works for the
 * methods that match what it was built around. The kind number picks the default target container
 * in the one-argument constructor and selects branches in the few methods that switch on it, such
 * as the impression and show callbacks, onSuccess and toString. Some methods hold their own logic
 * instead of forwarding: a capped doubling init retry delay, merging child track groups once all
 * are prepared, and a size-capped SQLite queue in an events table whose head is the smallest _id.
 */
package app.mediation

import app.view.CommonUtils

import ads.config.SessionEvent
import ads.config.AdError2
import ads.config.AdLoadEvent

import ads.adapter2.AdAdapter
import adapters.AdAdapterListener
import adapters.BaseAdAdapter

import adview.AdView
import adview.AdViewListener

import android.content.ClipData
import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.util.SparseArray
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController
import android.view.autofill.AutofillManager

import androidx.core.view.F_2
import androidx.core.view.f_2

import audio.AudioEventTask
import audio.AudioRenderer

import callbacks.ResultCallback

import checks.Preconditions

import collections.EmptyMap

import com.google.android.exoplayer2.L_2
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.ixtenix.inventory.api.core.AdUnits

import core.CoreLogger
import core.RequestCallback
import core.ThreadUtils

import errors.RequestError

import eventqueue.EventDatabaseHelper
import eventqueue.EventQueue

import events.EventListener
import events.EventObserver

import insets.LegacyInsetsController

import io.bidmachine.AdRequest
import io.bidmachine.AdsFormat
import io.bidmachine.AdsType
import io.bidmachine.M0_2
import io.bidmachine.NetworkConfig
import io.bidmachine.NetworkConfigParams
import io.bidmachine.TrackEventType
import io.bidmachine.m_2
import io.bidmachine.protobuf.InitResponse
import io.bidmachine.s0_2
import io.bidmachine.t0_2

import ironsource.IronSourceAdapter
import ironsource.IronSourceInstanceAdapter

import java.io.IOException
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.CountDownLatch

import listeners.ShowEventListener

import managed.ManagedAdListener

import merging.MergingPeriod

import network.Route

import playback.PlaybackLog

import ad.fullscreen.AdErrorTask
import ad.fullscreen.AdEventTask
import presenter.AdPresenter

import reporting.AdEventReporter

import result.ResultHandler

import sdk.FilesHandler

import source.Loader
import source.LoaderCallback
import source.TrackGroupArray

import tasks.BackgroundTask

import threading.ActivityUtils
import threading.MainThread

import track.TrackGroup

import tracking.TrackedProcess

import tv.superawesome.sdk.publisher.managed.SAManagedAdActivity

/** Shared callback implementation whose behaviour is selected by [kind]. */
@Suppress("UNCHECKED_CAST")
class DelegateWrapper : AdAdapterListener, f_2, AdViewListener<AdView>, ManagedAdListener, ShowEventListener,
    LoaderCallback, EventListener, EventObserver, M0_2, OnSuccessListener<Any?>, RequestCallback,
    NetworkConfigParams, ResultCallback {

    /**
     * Receiver for every forwarded call. Its type is not checked up front, so calling a method
     * whose cast does not match the object stored here fails with ClassCastException. It is a var
     * and may be replaced after construction, while kind stays fixed.
     */
    @JvmField
    var target: Any?

    @JvmField
    val kind: Int

    /**
     * Stores target and kind as given, with no validation; the typed constructors below all
     * delegate here.
     */
    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * Builds a default container from kind alone. 7 gives a HashMap (used by registerFilePath and
     * getHandler), 18 a LinkedHashSet (removeRoute), 26 a HashSet, and 8 a StringBuilder
     * (appendParam and toString). 16 leaves target null, and every other kind gets a SparseArray.
     */
    constructor(kind: Int) : this(
        when (kind) {
            // The inner when only ever sees 7, 18 or 26, so its else branch is reached for 18
            // alone.
            7, 18, 26 -> when (kind) {
                7 -> HashMap<Any, Any>()
                26 -> HashSet<Any>()
                else -> LinkedHashSet<Any>()
            }
            16 -> null
            8 -> StringBuilder()
            else -> SparseArray<Any>()
        },
        kind,
    ) {
    }

    /**
     * Kind 3 marks a ContentInfo target, which getSource, d, e, k and toString read.
     */
    constructor(info: ContentInfo) : this(info as Any?, 3)
    /**
     * Picks the target by SDK level. At 30 or higher the view goes into an F_2 whose b field is
     * also set to the view; lower levels use LegacyInsetsController. Both are tagged kind 4.
     */
    constructor(view: View) : this(if (Build.VERSION.SDK_INT >= 30) F_2(view).also { i -> i.b = view } else LegacyInsetsController(view), 4)
    /**
     * Uses the same kind 4 as the view constructor, but the F_2 is built with no view and the
     * controller is stored in its c field, with no SDK check here.
     */
    constructor(controller: WindowInsetsController) : this(F_2(null).also { l -> l.c = controller }, 4)

    override fun onFailure(p0: AdError2) {
        (target as ResultHandler).onError(p0)
    }

    /**
     * Passes the MergingPeriod itself, not the loader argument, to its callback, so the outer
     * listener sees the merged period.
     */
    override fun onContinueLoadingRequested(p0: Loader) {
        val merging = target as MergingPeriod
        merging.callback.onContinueLoadingRequested(merging)
    }

    override fun getSource(): Int = (target as ContentInfo).source

    override fun d(): ContentInfo = target as ContentInfo

    override fun e(): ClipData = (target as ContentInfo).clip

    override fun i(p0: RequestError) {
        (target as AdRequest).processApiRequestFail(p0)
    }

    override fun k(): Int = (target as ContentInfo).flags

    /**
     * Returns a new HashMap filled from networkParams, so callers can change the result without
     * altering the config. removeFromNetworkParams below does change the config.
     */
    override fun obtainNetworkParams(): MutableMap<String, Any?> = HashMap((target as NetworkConfig).networkParams)

    /**
     * Default adapters are reported without a provider id. Any other adapter must be a
     * BaseAdAdapter so its adProviderId can be sent. Every banner callback here reports under
     * AdUnits.DEFAULT_BANNER.
     */
    override fun notifyAdapterResult(p0: AdAdapter) {
        val isDefault = p0.isDefault()
        val controller = target as BannerAdController
        if (isDefault) {
            (controller.eventReporter as AdEventReporter).notifyDefaultAdapter(AdUnits.DEFAULT_BANNER)
        } else {
            (controller.eventReporter as AdEventReporter).notifyAdapterResult(AdUnits.DEFAULT_BANNER, (p0 as BaseAdAdapter).adProviderId)
        }
    }

    /**
     * Forwards the visibility flag together with the provider id; p0 must be a BaseAdAdapter.
     */
    override fun setAdapterVisible(p0: AdAdapter, p1: Boolean) {
        val controller = target as BannerAdController
        val reporter = controller.eventReporter as AdEventReporter
        reporter.setAdapterVisible(AdUnits.DEFAULT_BANNER, (p0 as BaseAdAdapter).adProviderId, p1)
    }

    /**
     * Kind 13 expects an IronSourceAdapter target, and every other kind is treated as
     * IronSourceInstanceAdapter, so a mismatched kind and target fails the cast. The show start
     * and show end notifications below branch the same way.
     */
    override fun onAdImpression() {
        when (kind) {
            13 -> {
                val adapter = target as IronSourceAdapter
                adapter.adapterCallback.onImpression()
            }
            else -> {
                val adapter = target as IronSourceInstanceAdapter
                adapter.adapterCallback.onImpression()
            }
        }
    }

    /**
     * Sends EmptyMap as the extra data, so no event details reach the reporter from this path.
     */
    override fun notifyAdapterEvent(p0: AdAdapter) {
        val controller = target as BannerAdController
        val reporter = controller.eventReporter as AdEventReporter
        val units = AdUnits.DEFAULT_BANNER
        val adapter = p0 as BaseAdAdapter
        reporter.notifyAdapterEvent(units, adapter.adProviderId, EmptyMap)
    }

    override fun notifyAdapterShowStart() {
        when (kind) {
            13 -> {
                val adapter = target as IronSourceAdapter
                adapter.adapterCallback.onShowStart()
            }
            else -> {
                val adapter = target as IronSourceInstanceAdapter
                adapter.adapterCallback.onShowStart()
            }
        }
    }

    override fun notifyAdapterShowEnd() {
        when (kind) {
            13 -> {
                val adapter = target as IronSourceAdapter
                adapter.adapterCallback.onShowEnd()
            }
            else -> {
                val adapter = target as IronSourceInstanceAdapter
                adapter.adapterCallback.onShowEnd()
            }
        }
    }

    /**
     * The stored value is cast to String?, so a non-string entry under key throws
     * ClassCastException, while a missing key gives null.
     */
    override fun getFromNetworkParams(key: String): String? = (target as NetworkConfig).networkParams[key] as String?

    override fun removeFromNetworkParams(key: String): String? = (target as NetworkConfig).networkParams.remove(key) as String?

    fun signalDone() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Counts the latch down by one; threads waiting on it resume once the count reaches zero, and
     * further calls have no effect.
     */
    fun signalReady() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Logs first, then posts an AudioEventTask with code 5 to the dispatcher's handler. When that
     * handler is null the error is only logged.
     */
    fun reportAudioSinkError(p0: Exception) {
        PlaybackLog.error("Audio sink error", p0)
        val dispatcher = (target as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        handler?.post(AudioEventTask(dispatcher, p0, 5))
    }

    /**
     * Below SDK 27 this call does nothing.
     */
    fun notifyAutofillVisibility(view: View?, p1: Int, p2: Boolean) {
        if (Build.VERSION.SDK_INT >= 27) (target as AutofillManager).notifyViewVisibilityChanged(view, p1, p2)
    }

    private fun startPlayback() {
    }

    private fun resetPlayback() {
    }

    /**
     * Called once per child period that finishes preparing. pendingChildren counts down, and only
     * the call that brings it to zero or below builds the merged array and reports onPrepared.
     */
    fun buildTrackArray() {
        val merging = target as MergingPeriod
        merging.pendingChildren--
        if (merging.pendingChildren <= 0) {
            // The first pass sizes the array and the second copies each child's groups in period
            // order. Example: children with 2 and 3 groups give 5 slots, with the first child's at
            // 0 to 1 and the second's at 2 to 4.
            var total = 0
            for (child in merging.periods) {
                child.ensurePrepared()
                total += child.trackGroups.length
            }
            val groups = arrayOfNulls<TrackGroup>(total)
            var index = 0
            for (child in merging.periods) {
                child.ensurePrepared()
                val length = child.trackGroups.length
                var i = 0
                while (i < length) {
                    child.ensurePrepared()
                    groups[index] = child.trackGroups.get(i)
                    i++
                    index++
                }
            }
            // trackGroups is assigned before onPrepared so the callback can already read the
            // merged array.
            merging.trackGroups = TrackGroupArray(groups)
            merging.callback.onPrepared(merging)
        }
    }

    /**
     * The non-empty check runs before the lock is taken, so a bad path throws without touching the
     * map; a repeated path replaces its earlier handler.
     */
    fun registerFilePath(path: String?, filesHandler: FilesHandler?) {
        Preconditions.checkNotEmpty(path, "filePath must not be empty")
        // Locks the wrapper itself, the same monitor getHandler uses, so writes here and reads
        // there do not overlap on the HashMap.
        synchronized(this) {
            (target as HashMap<String?, FilesHandler?>)[path] = filesHandler
        }
    }

    /**
     * Only when initializer.f is empty is a new delay computed and g given the error; otherwise
     * delay stays 0 and d is posted at once. Example: an h of 0 becomes t0_2.i, and an h of 400
     * becomes 800, or t0_2.j if 800 reaches it. onSuccess for kind 24 resets h to 0, so the next
     * failure starts again from t0_2.i.
     */
    override fun scheduleInitRetry(p0: Any?) {
        val error = p0 as RequestError?
        val callback = target as s0_2
        val initializer = callback.a
        var delay = 0L
        if (initializer.f.isEmpty()) {
            val current = initializer.h
            if (current <= 0L) initializer.h = t0_2.i
            else {
                val doubled = current * 2L
                initializer.h = doubled
                val max = t0_2.j
                if (doubled >= max) initializer.h = max
            }
            delay = initializer.h
            CoreLogger.log(L_2(delay))
            val listener = initializer.g
            listener?.a(error)
        }
        // In both cases d is posted on the main handler, and InitLoading is finished with the
        // error whether or not the delay was recomputed.
        ThreadUtils.mainHandler.postDelayed(initializer.d, delay)
        initializer.c.eventFinish(TrackEventType.InitLoading, null as AdsType?, null as TrackedProcess?, error)
    }

    override fun notifyAdapterMessage(p0: AdAdapter, p1: String?) {
        val controller = target as BannerAdController
        val reporter = controller.eventReporter as AdEventReporter
        reporter.notifyAdapterMessage(AdUnits.DEFAULT_BANNER, (p0 as BaseAdAdapter).adProviderId, p1)
    }

    /**
     * Reads under the same monitor as registerFilePath; an unknown key gives null.
     */
    fun getHandler(key: String?): FilesHandler? = synchronized(this) { (target as HashMap<String?, FilesHandler?>)[key] }

    /**
     * Both branches log the same tag and send code 4 with the message. They differ only in which
     * adapter type target is cast to, chosen by kind 13.
     */
    override fun notifyAdapterShowError(p0: String) {
        when (kind) {
            13 -> {
                com.ironsource.M_2.r(4, "adapterShowError")
                val adapter = target as IronSourceAdapter
                CommonUtils.notifyShowError(4, p0, adapter.adapterCallback)
            }
            else -> {
                com.ironsource.M_2.r(4, "adapterShowError")
                val adapter = target as IronSourceInstanceAdapter
                CommonUtils.notifyShowError(4, p0, adapter.adapterCallback)
            }
        }
    }

    override fun closeManagedActivity() {
        (target as SAManagedAdActivity).d()
    }

    /**
     * Only the load event is passed on. The AdView argument is ignored here, as in the other
     * presenter callbacks.
     */
    override fun onOpenPrivacySheet(p0: AdView, p1: AdLoadEvent) {
        (target as AdPresenter).notifyPrivacySheetOpen(p1)
    }

    override fun onAdAppeared(p0: AdView) {
        (target as AdPresenter).notifyAdAppeared()
    }

    override fun onAdDisappeared(p0: AdView) {
        (target as AdPresenter).notifyAdDisappeared()
    }

    /**
     * Kind 23 expects AppSetIdInfo and stores its id only when scope is 2. Kind 24 handles an
     * InitResponse. Any other kind casts the result to String for the ResultHandler and fails if
     * it is not a string.
     */
    override fun onSuccess(p0: Any?) {
        when (kind) {
            23 -> {
                val info = p0 as AppSetIdInfo
                if (info.scope == 2) (target as io.bidmachine.A_2).b = info.id
            }
            24 -> {
                val response = p0 as InitResponse
                val callback = target as s0_2
                val initializer = callback.a
                // Resetting h to 0 makes the next scheduleInitRetry start from its first delay,
                // and removing d cancels any retry that call posted.
                initializer.h = 0L
                ThreadUtils.mainHandler.removeCallbacks(initializer.d)
                val listener = initializer.g
                listener?.onSuccess(response)
                val tracker = initializer.c
                tracker.eventFinish(TrackEventType.InitLoading, null as AdsType?, null as TrackedProcess?, null as RequestError?)
            }
            else -> {
                val result = p0 as String
                (target as ResultHandler).onResult(result)
            }
        }
    }

    /**
     * Hands the response to the AdRequest; failures arrive through i instead.
     */
    override fun g(p0: m_2) {
        (target as AdRequest).processApiRequestSuccess(p0)
    }

    override fun onAdFailToLoad(p0: AdView, p1: AdError2) {
        (target as AdPresenter).notifyAdFailToLoad(p1)
    }

    /**
     * Locks the wrapper's monitor for the kind 18 set; removing a route that is absent leaves the
     * set unchanged.
     */
    @Synchronized
    fun removeRoute(route: Route) {
        (target as LinkedHashSet<Route>).remove(route)
    }

    /**
     * Unlike the other presenter callbacks, this one does not call the presenter directly but
     * posts an AdErrorTask with code 1 to the main thread.
     */
    override fun onAdFailToShow(p0: AdView, p1: AdError2) {
        val presenter = target as AdPresenter
        MainThread.post(AdErrorTask(presenter, p1, 1))
    }

    /**
     * Closes the presenter's activity if it is still referenced, with runCatching swallowing any
     * exception from closing, then clears and drops the reference.
     */
    override fun onAdFinished(p0: AdView) {
        val presenter = target as AdPresenter
        val activityRef = presenter.activityRef
        (activityRef?.get())?.let { runCatching { ActivityUtils.closeActivity(it) } }
        val currentRef = presenter.activityRef
        currentRef?.clear()
        presenter.activityRef = null
        val state = presenter.state
        // Event 6 is posted only when state.update(false) reports true.
        if (state.update(false)) MainThread.post(AdEventTask(presenter, 6))
        val finished = state.finished
        // compareAndSet lets only the first finish move the state to 10 and post event 5; repeated
        // onAdFinished calls skip this block.
        if (finished.compareAndSet(false, true)) {
            state.setState(10)
            MainThread.post(AdEventTask(presenter, 5))
        }
    }

    override fun onAdClicked(p0: AdView) {
        (target as AdPresenter).notifyAdClicked()
    }

    override fun ignoreEvent() {}

    /**
     * Returns null, not an empty map, when no format yields a prepared config. Null source entries
     * and configs that prepareTypedMediationConfig turns into null are skipped, and a format left
     * with nothing gets no key. Example: formats A and B, where A has [m1, null], m1 prepares to
     * p1, and B has no list, give {A: [p1]}. A format passed twice is rebuilt and overwrites its
     * own entry.
     */
    override fun obtainNetworkMediationConfigs(vararg adsFormat: AdsFormat): EnumMap<AdsFormat, List<Map<String, Any?>>>? {
        var enumMap: EnumMap<AdsFormat, List<Map<String, Any?>>>? = null
        if (adsFormat.isNotEmpty()) {
            for (format in adsFormat) {
                val config = target as NetworkConfig
                var list: MutableList<Map<String, Any?>>? = null
                val configs = config.typedMediationConfigs?.get(format) as List<Map<String, Any?>?>?
                if (configs != null) {
                    var i = 0
                    while (i < configs.size) {
                        val source = configs[i]
                        val prepared = source?.let(config::prepareTypedMediationConfig)
                        if (prepared != null) {
                            if (list == null) {
                                list = ArrayList()
                            }
                            list.add(prepared)
                        }
                        i++
                    }
                }
                if (list != null) {
                    if (enumMap == null) {
                        enumMap = EnumMap(AdsFormat::class.java)
                    }
                    enumMap[format] = list
                }
            }
        }
        return enumMap
    }

    override fun onAdLoaded(p0: AdView) {
        (target as AdPresenter).notifyAdLoaded()
    }

    override fun onAdExpired(p0: AdView) {
        (target as AdPresenter).notifyAdExpired()
    }

    override fun onAdShown(p0: AdView) {
        (target as AdPresenter).notifyAdShown()
    }

    override fun onBrokenCreativeEvent(p0: AdView, p1: SessionEvent) {
        (target as AdPresenter).notifyBrokenCreativeEvent(p1)
    }

    /**
     * Appends one line of the form name=value, with p1 as the name and p0 as the value; nulls
     * become the text null through string concatenation. Example: appendParam(3, w) adds w=3 and a
     * newline. toString for kind 8 returns the text built up this way.
     */
    fun appendParam(p0: Any?, p1: String?) {
        val entry = p1 + "=" + p0
        (target as StringBuilder).append(entry).append("\n")
    }

    /**
     * Reads the value of the row with the smallest _id without deleting it, returning null if no
     * row has that id. It opens the database itself and closes both cursor and database in
     * finally, and SQLite errors surface as IOException.
     */
    @Throws(IOException::class)
    fun getHead2(): String? {
        var database: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            database = (target as EventDatabaseHelper).readableDatabase
            val minId = getMinId2(database)
            cursor = database.query(
                "events",
                arrayOf("value"),
                "_id = ?",
                arrayOf(minId.toString()),
                null,
                null,
                null
            )
            cursor.moveToFirst()
            var value: String? = null
            if (cursor.count != 0) {
                value = cursor.getString(0)
            }
            EventQueue.logger.logFormat("getHead() _id = %d, value = %s", minId, value)
            return value
        } catch (e: SQLException) {
            throw IOException(e)
        } finally {
            cursor?.close()
            database?.close()
        }
    }

    /**
     * Kind 3 wraps the ContentInfo text, kind 8 returns the built string, and every other kind
     * falls back to the default toString.
     */
    override fun toString(): String = when (kind) {
        3 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
        8 -> (target as StringBuilder).toString()
        else -> super.toString()
    }

    /**
     * Starts a new thread on each call and hands this wrapper and the arguments to BackgroundTask.
     * Nothing here keeps or joins the thread.
     */
    fun startBackgroundTask(p0: Int, p1: String?, p2: String?) {
        Thread(BackgroundTask(this, p0, p1, p2)).start()
    }

    /**
     * Returns the row id from insert, which is -1 when the insert fails without throwing. After
     * each insert, if the table holds more than 10000 rows, only the row with the smallest _id is
     * removed, so a count of 10001 drops back to 10000. The database is closed in finally.
     */
    @Throws(IOException::class)
    fun insertEvent(p0: String?): Long {
        val values = ContentValues()
        values.put("value", p0)
        var database: SQLiteDatabase? = null
        try {
            database = (target as EventDatabaseHelper).writableDatabase
            val row = database.insert("events", null, values)
            val logger = EventQueue.logger
            logger.log("insert() row = " + row)
            val count: Long = getCount2(database)
            if (count > 10000L) {
                logger.logFormat("Pruning Queue; current size = %d; max size = %d", count, 10000)
                removeHead2(database)
            }
            return row
        } catch (e: SQLException) {
            throw IOException(e)
        } finally {
            database?.close()
        }
    }

    companion object {
        /**
         * Removes and returns the head row's value, or returns null if no row matches the smallest
         * _id. It works on the caller's database and leaves it open, closing only its cursor. The
         * same id arguments serve both the query and the delete.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun removeHead2(database: SQLiteDatabase): String? {
            var cursor: Cursor? = null
            try {
                val minId = getMinId2(database)
                val args = arrayOf(minId.toString())
                cursor = database.query("events", arrayOf("value"), "_id = ?", args, null, null, null)
                cursor.moveToFirst()
                if (cursor.count == 0) {
                    return null
                }
                val value = cursor.getString(cursor.getColumnIndex("value"))
                database.delete("events", "_id = ?", args)
                EventQueue.logger.logFormat("removeHead() _id = %d", minId)
                return value
            } catch (e: SQLException) {
                throw IOException(e)
            } finally {
                cursor?.close()
            }
        }

        /**
         * Counts rows in events on the caller's open database, which stays open; only the cursor
         * is closed.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getCount2(database: SQLiteDatabase): Long {
            var cursor: Cursor? = null
            try {
                cursor = database.rawQuery("SELECT COUNT(_id) FROM events", null)
                cursor.moveToFirst()
                val count = cursor.getLong(0)
                EventQueue.logger.logFormat("getCount() = %d", count)
                return count
            } catch (e: SQLException) {
                throw IOException(e)
            } finally {
                cursor?.close()
            }
        }

        /**
         * Returns the smallest _id, which getHead2 and removeHead2 use to pick the head row. The
         * caller's database stays open.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getMinId2(database: SQLiteDatabase): Long {
            var cursor: Cursor? = null
            try {
                cursor = database.rawQuery("SELECT MIN(_id) FROM events", null)
                cursor.moveToFirst()
                val minId = cursor.getLong(0)
                EventQueue.logger.logFormat("getMinId() id = %d", minId)
                return minId
            } catch (e: SQLException) {
                throw IOException(e)
            } finally {
                cursor?.close()
            }
        }
    }
}
