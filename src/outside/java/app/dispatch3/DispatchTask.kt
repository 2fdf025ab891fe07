/*
 * Runs one of many small, unrelated actions chosen by the integer kind, and each branch casts
 * target and argument to the types it expects. Because it is a Runnable, one class can be handed
 * to any handler or executor to carry out ad loading, media player state updates, network type
 * detection, countdown ticks, listener notification, script evaluation or playback metrics
 * forwarding. If the kind does not match the real types of target and argument, the result is a
 * ClassCastException when run() executes, not when the task is built. The private networkType
 * helper is used only by kind 14.
 */
package app.dispatch3

import adapters.BaseAdAdapter
import ads.adx.AdxInterstitialAdapter
import ads.adx.AdxBannerLoadTask
import ads.adx.AdxInterstitialLoadTask
import ads.adx.AdxRewardedLoadTask
import adx.AdxMrecAdapter
import adx.AdxViewLoadCallback
import analytics.EventReporter
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.webkit.WebView
import audio.AudioManagers
import bidding.PrefetchBid
import callbacks.AdFailureCallback
import closing.CloseInfo
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.ixtenix.engine.promo.PromoNewsManager
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.unity3d.services.store.core.api.Store
import common.NoValue
import continuations.ResumableTask
import countdown.CountdownController
import dispatch.DefaultAdCallbackDispatcher
import dispatchers.MainDispatcher
import events.Event
import executors.SerialExecutor
import java.util.Objects
import jobs.Job
import jobs.JobRunner
import labels.Labels
import loading.AdLoadTask
import logging.LogTag
import messaging.MessageBridge
import metrics.MetricsListener
import notifications.IntEvent
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface
import platform.Diagnostics
import platform.DisplayInfoCallback
import platform.NetworkMonitor
import platform.NetworkReceiver
import platform.Platform
import player.AudioSessionListener
import player.CombinedTimeline
import player.PlaybackError
import player.PlayerImpl
import player.PlayerMessage
import player.PlayerState
import player.SourceHolder
import player.StateUpdate
import products.ProductsListener
import receivers.EventReceiver
import reportevents.AdClosedReport
import results.AdResult
import scripts.Script
import navidad.ads.AppServices
import session.SessionInfo
import shop.ShopManager
import signals.Signal
import startup.StartUpResult
import state.ObservableValue
import suspending.Dispatcher
import suspending.ResumableImpl
import sync.Latch
import timeline.MediaTimeline
import tracking.ParameterTracker
import wrappers.ListenerWrapper

/** Runs one of several small tasks, selected by [kind], on [target] with [argument]. */
class DispatchTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    /**
     * Builds a kind 17 task, so run() sends text through the bridge; only bridge and text are
     * stored.
     */
    constructor(bridge: MessageBridge, styleResource: Boolean, messageId: String?, text: String?) : this(17, bridge, text)

    /**
     * Used by kind 23. It hands the message's type and payload to its target handler.
     */
    private fun deliverMessage() {
        val message = argument as PlayerMessage
        try {
            synchronized(message) {}
            try {
                message.target.handleMessage(message.type, message.payload)
            } finally {
                // Runs in finally, so the message is marked processed whether the handler returns
                // or throws.
                message.markProcessed(true)
            }
        } catch (e: PlaybackError) {
            // A PlaybackError from the handler is logged and then rethrown wrapped in a
            // RuntimeException, because run() cannot declare checked errors.
            Diagnostics.logError("Unexpected error delivering message on external thread.", e)
            throw RuntimeException(e)
        }
    }

    override fun run() {
        // Every branch returns or ends after one action. Any kind outside 0–28 falls to the else
        // branch and is treated as a playback state event.
        when (this.kind) {
            0 -> {
                val listener = (this.target as ListenerHolder).listener
                // A holder with no listener makes this a no-op; the event itself may be null.
                if (listener != null) {
                    ((listener as ListenerWrapper).receiver as EventReceiver).receive(this.argument as Event?)
                }
                return
            }
            1 -> {
                val listeners = (this.target as ShopManager).listeners
                val products = this.argument as List<*>?
                val listenersCopy = synchronized(listeners) {
                    ArrayList(listeners)
                }
                for (listener in listenersCopy) {
                    (listener as ProductsListener).onProductsLoaded(products)
                }
                return
            }
            2 -> {
                MainDispatcher.STATE
                (this.target as ResumableTask).resumeDirectly(this.argument as MainDispatcher?, NoValue.INSTANCE)
                return
            }
            3 -> {
                // The remaining seconds live in a one-element array so the count can be changed in
                // place and shared across ticks.
                val remaining = this.target as IntArray
                val controller = this.argument as CountdownController
                val seconds = remaining[0]
                // Example: starting at 3, successive runs show 2, 1 and 0, and the fourth run sees
                // 0, fires onFinished and stops the controller. This assumes the controller's tick
                // keeps re-running with the same array.
                if (seconds <= 0) {
                    controller.onFinished.invoke()
                    controller.stop()
                } else {
                    val next = seconds - 1
                    remaining[0] = next
                    val view = controller.view
                    if (view != null) {
                        val textView = view.countdownText
                        if (textView != null) {
                            // The shown number is the value after the decrement, formatted into a
                            // string resource.
                            textView.setText(view.getContext().getString(2132017735, next))
                        }
                    }
                    val tick = controller.tick
                    if (tick != null) {
                        val handler = controller.handler
                        if (handler != null) {
                            // The next tick is posted one second later only when both the tick and
                            // the handler exist; otherwise the countdown simply stops advancing.
                            handler.postDelayed(tick, 1000L)
                        }
                    }
                }
                return
            }
            4 -> AdxBannerLoadTask(this.target as ads.adx.AdxBannerAd, this.argument as Activity).run()
            5 -> AdxInterstitialLoadTask(this.target as AdxInterstitialAdapter, this.argument as Activity).run()
            // Loads a medium rectangle view ad. The request includes prefetched bid parameters
            // when any exist.
            6 -> {
                val adapter = this.target as AdxMrecAdapter
                val placement = adapter.placementData.placement
                var size = AdSize.MEDIUM_RECTANGLE
                val bidParameters = adapter.prefetch.bidParameters()
                val activity = this.argument as Activity
                val request: AdManagerAdRequest
                // When bid parameters exist, the size becomes a freshly built AdSize with the same
                // width and height if any bid's network id equals the fixed name in the
                // comparison, ignoring case.
                if (bidParameters != null) {
                    for (bid in adapter.prefetch.bids) {
                        if ((bid as PrefetchBid).adapterConfig.networkId.equals("Amazon", ignoreCase = true)) {
                            val mediumRectangle = AdSize.MEDIUM_RECTANGLE
                            size = AdSize(mediumRectangle.width, mediumRectangle.height)
                        }
                    }
                    val parameters = adapter.prefetch.bidParameters()
                    request = adapter.requestBuilder.buildWithBids(activity, adapter.isTestMode, adapter.appServices, adapter.extras, parameters, size, adapter.payloadData, null)
                } else {
                    request = adapter.requestBuilder.build(activity, adapter.isTestMode, adapter.appServices, adapter.extras, adapter.payloadData, null)
                }
                // Runs the load task with a view callback that receives the chosen size and
                // request, plus a failure callback that goes back to the adapter.
                TaskRunner.run(
                    AdLoadTask(activity, placement, request, adapter.isTestMode, adapter.appServices),
                    AdxViewLoadCallback(adapter, activity, placement, size, request, 1),
                    AdFailureCallback(adapter, 16)
                )
                return
            }
            7 -> AdxRewardedLoadTask(this.target as ads.adx.RewardedAdapter, this.argument as Activity).run()
            8 -> {
                (this.target as ResumableImpl).resumeDirectly(this.argument as Dispatcher?, NoValue.INSTANCE)
                return
            }
            9 -> {
                // Wraps the job (which may be null) in a JobRunner and queues it on the serial
                // executor, so jobs sent this way run one at a time in submission order.
                val jobRunner = JobRunner(this.argument as Job?, 0)
                (this.target as SerialExecutor).submit(jobRunner)
                return
            }
            10 -> {
                Store.a(this.target as Int?, this.argument as String?)
                return
            }
            11 -> {
                // The AudioManager is stored in the shared field before the latch opens, so any
                // thread released by the latch sees the value already set.
                AudioManagers.audioManager = (this.target as Context).getSystemService("audio") as AudioManager?
                (this.argument as Latch).open()
                return
            }
            12 -> {
                val observable = this.target as ObservableValue
                val newValue = this.argument
                // Listeners are notified only when the value actually changes. Setting the same
                // audio session id twice stores it but sends nothing.
                val oldValue = observable.value
                observable.value = newValue
                if (oldValue != newValue) {
                    val listener = observable.listener as AudioSessionListener
                    val audioSessionId = newValue as Int
                    val player = listener.player
                    // The player checks that it is on its application thread before sending the
                    // new session id to renderer groups 1 and 2 with message type 10. It then
                    // emits event 21.
                    player.verifyApplicationThread()
                    player.sendToRenderers(1, 10, audioSessionId)
                    player.sendToRenderers(2, 10, audioSessionId)
                    val event = IntEvent(audioSessionId, 2)
                    player.listenerSet.sendEvent(21, event)
                }
                return
            }
            13 -> {
                val monitor = this.target as NetworkMonitor
                val intentFilter = IntentFilter()
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                val receiver = NetworkReceiver(monitor, 0)
                (this.argument as Context).registerReceiver(receiver, intentFilter)
                return
            }
            14 -> {
                val monitor = (this.target as NetworkReceiver).owner as NetworkMonitor
                val context = this.argument as Context
                // Classifies the active network through networkType below; code 5 is what that
                // helper returns for LTE and WiMAX.
                val networkType = networkType(context.getSystemService("connectivity") as ConnectivityManager?)
                // On API 31 and above, an LTE-class result goes through a telephony display info
                // callback that is registered and then unregistered right away. If the callback
                // cannot be registered, the RuntimeException falls back to reporting code 5
                // directly.
                if (Platform.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = DisplayInfoCallback(monitor, 0)
                        telephonyManager.registerTelephonyCallback(monitor.executor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        monitor.updateNetworkType(5)
                    }
                } else {
                    monitor.updateNetworkType(networkType)
                }
                return
            }
            15 -> {
                // Reads the start-up timings and both lists of blocking locations from the WebView
                // start-up result, and turns the lists into strings.
                val result = this.argument as StartUpResult
                (result.boundary as WebViewStartUpResultBoundaryInterface).getTotalTimeInUiThreadMillis()
                (result.boundary as WebViewStartUpResultBoundaryInterface).getMaxTimePerTaskInUiThreadMillis()
                val blockingLocations = result.blockingLocations as ArrayList<*>?
                val uiThreadBlockingLocations = result.uiThreadBlockingLocations as ArrayList<*>?
                Objects.toString(blockingLocations)
                Objects.toString(uiThreadBlockingLocations)
                return
            }
            16 -> {
                // evaluateJavascript is given a null callback, so the script's result is not
                // returned. WebView requires this call on its UI thread.
                val script = (this.argument as Script).toJavascript()
                (this.target as WebView).evaluateJavascript(script, null)
                return
            }
            17 -> {
                (this.target as MessageBridge).send(this.argument as String?)
                return
            }
            18 -> {
                // The rest of this branch is ads.callback.ShowFailedTask (a show failure ends the
                // show once per dispatcher); the close report stays here: its reporting service,
                // AdClosedReport, Labels and SessionInfo are in no file.
                val adapter = this.target as BaseAdAdapter
                val dispatcher = adapter.adAdapterCallbackDispatcher as DefaultAdCallbackDispatcher
                // The non-null assertion throws if the adapter has no last response yet.
                val response = adapter.lastResponse!!
                val reportingService = dispatcher.services.reportingService
                val reportingData = response.adUnits
                val uuid = response.requestTimestamp()
                val closeInfo = this.argument as CloseInfo
                val typeName = Labels.of(closeInfo.bitIndex)
                val timestamp = response.timestamp
                // The shown duration is end minus start; for example, start 1000 and end 4500 give
                // 3500.
                val shownTimestamp = response.endTime() - response.startTime()
                val session = SessionInfo.current()
                val adProvider = adapter.adProviderId
                val adUnitId = response.adUnitId
                val position = response.position
                // The close reason reported is the close info's mask, and the type label comes
                // from its bit index.
                val closeReason = closeInfo.mask
                reportingService.report(AdClosedReport(reportingData, adProvider, uuid, typeName, adUnitId, timestamp, position, shownTimestamp, session, closeReason))
                return
            }
            19 -> {
                // Moved to ads.callback.LoadFailedTask.
                return
            }
            20 -> {
                ParameterTracker.track(this.target as ParameterTracker, this.argument as HashMap<*, *>?)
                return
            }
            21 -> {
                // A breadcrumb is recorded before any other work, so it is logged even when no
                // news is ready.
                FelisErrorReporting.reportBreadcrumb((PromoNewsManager.logTag as LogTag).marker, "openManualNewsOnPlacement")
                val promoNewsManager = this.target as PromoNewsManager
                val newsController = promoNewsManager.newsController
                val currentNews = newsController.currentNews
                // When ready news exists, the manual request is marked pending with this
                // placement. start() runs only on the first such request; later calls just update
                // pending and placement.
                if (currentNews != null && currentNews.isReady) {
                    val manualRequest = newsController.manualRequest
                    manualRequest.pending = true
                    manualRequest.placement = this.argument as String?
                    if (!manualRequest.started) {
                        manualRequest.start()
                        manualRequest.started = true
                    }
                } else {
                    // With no ready news, a callback, if set, gets onNewsLoaded with the current
                    // value (which may be null) and then onNewsFinished.
                    val callback = newsController.callback
                    if (callback != null) {
                        (callback as PromoNewsManager).onNewsLoaded(currentNews)
                        (newsController.callback as PromoNewsManager).onNewsFinished()
                    }
                }
                // compareAndSet makes onFirstOpen fire at most once for each manager, whichever
                // branch ran above.
                if (promoNewsManager.opened.compareAndSet(false, true)) {
                    promoNewsManager.eventListener.onFirstOpen()
                }
                return
            }
            22 -> {
                val player = this.target as PlayerImpl
                val update = this.argument as StateUpdate
                // Updates are counted by operations. With 3 pending, an update carrying 2 leaves 1
                // and applies nothing; the next update carrying 1 reaches 0 and is applied. A
                // reason from any update is kept until then.
                player.pendingUpdates -= update.operationCount
                val pendingUpdates = player.pendingUpdates
                if (update.hasReason) {
                    player.pendingReason = update.reason
                    player.hasPendingReason = true
                }
                if (pendingUpdates == 0) {
                    val newState = update.state as PlayerState
                    val newTimeline = newState.timeline
                    // If the timeline goes from non-empty to empty, the masking index resets to -1
                    // and the masking position to 0.
                    if (!player.state.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingIndex = -1
                        player.maskingPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines = (newTimeline as CombinedTimeline).timelines.asList()
                        // The combined timeline must have exactly one child for each source
                        // holder, since holders are updated by index.
                        Diagnostics.checkState(timelines.size == player.holders.size)
                        for (i in 0 until timelines.size) {
                            (player.holders.get(i) as SourceHolder).timeline = timelines.get(i) as MediaTimeline
                        }
                    }
                    var changed = true
                    val positionUs: Long
                    if (player.hasPendingReason) {
                        // A pending reason counts as a change unless the period and position both
                        // match the current state.
                        if (newState.periodId.equals(player.state.periodId) && newState.startPositionUs == player.state.positionUs) {
                            changed = false
                        }
                        if (changed) {
                            if (!newTimeline.isEmpty() && !newState.periodId.isAd()) {
                                val periodId = newState.periodId
                                val startPositionUs = newState.startPositionUs
                                val uid = periodId.uid
                                val period = player.scratchPeriod
                                newTimeline.fillPeriod(uid, period)
                                // For a non-ad period, the start position is moved by the period's
                                // offset within the window. For example, a start of 2,000,000 µs
                                // with an offset of 500,000 µs gives 2,500,000 µs.
                                positionUs = startPositionUs + period.offsetUs
                            } else {
                                positionUs = newState.startPositionUs
                            }
                        } else {
                            // With no change, the constant -9223372036854775807 (Long.MIN_VALUE +
                            // 1) is passed instead of a position.
                            positionUs = -9223372036854775807L
                        }
                    } else {
                        changed = false
                        positionUs = -9223372036854775807L
                    }
                    // The pending reason flag is cleared before applyState, so the next batch
                    // starts without a reason unless it carries one.
                    player.hasPendingReason = false
                    player.applyState(update.state as PlayerState, 1, changed, player.pendingReason, positionUs, -1, false)
                }
                return
            }
            23 -> {
                deliverMessage()
                return
            }
            24 -> {
                SoundManagers.audioManager = (this.target as Context).getSystemService("audio") as AudioManager?
                (this.argument as Signal).open()
                return
            }
            25 -> {
                EventReporter.report(this.target as EventReporter, this.argument as String?)
                return
            }
            26 -> {
                (this.target as MetricsListener).playbackSession.reportNetworkEvent(this.argument as NetworkEvent)
                return
            }
            27 -> {
                (this.target as MetricsListener).playbackSession.reportPlaybackMetrics(this.argument as PlaybackMetrics)
                return
            }
            28 -> {
                (this.target as MetricsListener).playbackSession.reportTrackChangeEvent(this.argument as TrackChangeEvent)
                return
            }
            else -> {
                (this.target as MetricsListener).playbackSession.reportPlaybackStateEvent(this.argument as PlaybackStateEvent)
                return
            }
        }
    }

    private fun networkType(connectivityManager: ConnectivityManager?): Int {
        // Code 0 covers both a missing connectivity service and a SecurityException from reading
        // the active network.
        if (connectivityManager == null) {
            return 0
        }
        val networkInfo = try {
            connectivityManager.getActiveNetworkInfo()
        } catch (e: SecurityException) {
            return 0
        }
        // Code 1 means there is no active network or it is not connected.
        if ((networkInfo == null) || !networkInfo.isConnected()) {
            return 1
        }
        when (networkInfo.getType()) {
            // TYPE_MOBILE, TYPE_MOBILE_DUN and TYPE_MOBILE_HIPRI are split by telephony subtype.
            // GPRS and EDGE map to 3, the UMTS/HSPA/CDMA family to 4, LTE to 5, and IWLAN to 2,
            // the same code as Wi‑Fi.
            0, 4, 5 -> when (networkInfo.getSubtype()) {
                1, 2 -> return 3
                3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> return 4
                13 -> return 5
                18 -> return 2
                // The NR subtype maps to 9 only on API 29 and above; earlier versions get 0.
                20 -> return if (Platform.SDK_INT >= 29) 9 else 0
                else -> return 6
            }
            // TYPE_WIFI gives 2, TYPE_WIMAX shares LTE's code 5, TYPE_ETHERNET gives 7, and any
            // other type gives 8.
            1 -> return 2
            6 -> return 5
            9 -> return 7
            else -> return 8
        }
    }
}
