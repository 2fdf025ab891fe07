/*
 * Runnable that picks one of many small jobs by kind, and each job casts target to the type it
 * expects. A branch given a target of another type fails with a ClassCastException. Kinds 11 and
 * 21 use two private helpers that run the same bandwidth-meter update on different holder types.
 * Any kind no branch matches, 8 among them, invokes target as a Callback. The class keeps no state
 * beyond the target and kind passed at construction.
 */
package app.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.widget.ProgressBar
import com.bugsnag.android.ndk.NativeBridge
import com.google.common.base.Ascii
import com.ixtenix.felis.publisher.core.BaseSplashActivity
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import app.ads.AdHandler
import app.ads.BidRequester
import app.ads.DelayedAction
import app.ads.Logger
import app.ads.NetworkUtils
import app.ads.PreloadCallback
import app.ads.TrackingEvent
import app.ads.TrackingEventType
import app.ads.WebRenderable
import app.errors.RenderError
import ads.renderer.FontLoader
import app.emoji.RendererController
import app.tracing.TraceUtils
import app.media.MediaUtils
import app.text.ErrorMapper
import app.splash.SplashLog
import app.adapter.AdAdapterBase
import app.adstate.AdConfig2
import app.adclock.AdClock
import app.adevent.AdReportEvent
import ads.banner.BannerAdController
import app.sync.SyncTask
import app.di.ServiceLocator
import app.component.AppComponent
import app.receiver.ReceiverRegistration
import app.player.PlayerCore
import app.player.PlayerListener
import app.player.StateReceiver
import app.player.StatsHandler
import app.audio.LoadCallback
import app.event.TaskEvent
import app.net.HandlerWrapper
import app.net.NetworkTypeTask
import app.meter.MeterHolder
import app.medianet.MediaNetworkTypeTask
import app.mediameter.MediaMeterHolder
import app.tracking.TrackingHelper
import app.analytics.AnalyticsDispatcher
import app.analytics.DeferredAction
import app.analytics.EventAction
import app.editor.EditorState
import app.editor.ProgressTracker
import app.task.StatsTask
import intern.AppLogger
import app.util3.AppUtils
import app.ads.ValueHolder
import app.controller.ScreenController
import app.controller.Switchable
import app.widget.CanvasView
import app.widget.Overlay
import app.widget.Panel
import app.session.PendingAction

/**
 * target is the object the chosen branch works on, and kind selects the branch in run. The two
 * must agree or that branch's cast fails.
 */
class DeferredTask(
    val target: Any,
    val kind: Int,
) : Runnable {
    // Re-estimates bandwidth after the network type has changed.
    private fun updateBandwidthMeter() {
        val task = target as NetworkTypeTask
        // When the reference yields no holder, the method returns without touching any meter.
        val holder = task.listenerReference.get() as MeterHolder?
        if (holder != null) {
            val networkType = task.networkMonitor.currentNetworkType()
            val meter = holder.meter
            // All reads and writes of the meter below happen while holding its monitor, so they
            // form one step with respect to other code that synchronizes on the same meter.
            synchronized(meter) {
                val previousType = meter.networkType
                // This runs only when the previous type is 0 or the meter resets on network
                // change, and then only if the type differs or no country code is known yet. For
                // example, previous 0, new 2 and a null country passes, while previous 3 with no
                // reset flag never does.
                if ((previousType == 0 || meter.resetOnNetworkChange) &&
                    (previousType != networkType || meter.countryCode == null)
                ) {
                    // The new type is stored even for types 1, 0 and 8, which skip the estimate
                    // reset below.
                    meter.networkType = networkType
                    if (networkType != 1 && networkType != 0 && networkType != 8) {
                        if (meter.countryCode == null) {
                            val context = meter.context
                            val telephonyManager = context?.getSystemService("phone") as TelephonyManager?
                            val networkCountryIso = telephonyManager?.networkCountryIso
                            // The network's country ISO is preferred and upper-cased. An empty or
                            // missing value, or no telephony service, falls back to the default
                            // locale's country, so "us" becomes "US".
                            meter.countryCode = if (networkCountryIso != null && !TextUtils.isEmpty(networkCountryIso)) {
                                Ascii.toUpperCase(networkCountryIso)
                            } else {
                                Ascii.toUpperCase(Locale.getDefault().country)
                            }
                        }
                        // The estimate is reset to the initial value for the new type before the
                        // sample is reported, so the report carries the fresh estimate.
                        meter.bitrateEstimate = meter.initialBitrateEstimate(networkType)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        // Time since sampleStartTime is reported only while streamCount is
                        // positive, else 0. For example, start 1,000 and now 4,500 with one stream
                        // reports 3,500, along with the bytes gathered so far.
                        meter.notifyBandwidthSample(
                            if (meter.streamCount > 0) (elapsedRealtime - meter.sampleStartTime).toInt() else 0,
                            meter.sampleBytes,
                            meter.bitrateEstimate,
                        )
                        // Counters and the sample window are reset after the report, so the next
                        // sample starts from this moment with no history.
                        meter.sampleStartTime = elapsedRealtime
                        meter.sampleBytes = 0L
                        meter.totalBytes = 0L
                        meter.totalTime = 0L
                        val sampleWindow = meter.sampleWindow
                        sampleWindow.samples.clear()
                        sampleWindow.sortOrder = -1
                        sampleWindow.nextIndex = 0
                        sampleWindow.totalWeight = 0
                    }
                }
            }
        }
    }

    // Re-estimates bandwidth after the network type has changed.
    private fun updateMediaBandwidthMeter() {
        val task = target as MediaNetworkTypeTask
        // This follows the same steps and conditions as updateBandwidthMeter, applied to the media
        // meter holder's meter instead.
        val holder = task.listenerReference.get() as MediaMeterHolder?
        if (holder != null) {
            val networkType = task.networkMonitor.currentNetworkType()
            val meter = holder.meter
            synchronized(meter) {
                val previousType = meter.networkType
                if ((previousType == 0 || meter.resetOnNetworkChange) &&
                    (previousType != networkType || meter.countryCode == null)
                ) {
                    meter.networkType = networkType
                    if (networkType != 1 && networkType != 0 && networkType != 8) {
                        if (meter.countryCode == null) {
                            val context = meter.context
                            val telephonyManager = context?.getSystemService("phone") as TelephonyManager?
                            val networkCountryIso = telephonyManager?.networkCountryIso
                            meter.countryCode = if (networkCountryIso != null && !TextUtils.isEmpty(networkCountryIso)) {
                                Ascii.toUpperCase(networkCountryIso)
                            } else {
                                Ascii.toUpperCase(Locale.getDefault().country)
                            }
                        }
                        meter.bitrateEstimate = meter.initialBitrateEstimate(networkType)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        meter.notifyBandwidthSample(
                            if (meter.streamCount > 0) (elapsedRealtime - meter.sampleStartTime).toInt() else 0,
                            meter.sampleBytes,
                            meter.bitrateEstimate,
                        )
                        meter.sampleStartTime = elapsedRealtime
                        meter.sampleBytes = 0L
                        meter.totalBytes = 0L
                        meter.totalTime = 0L
                        val sampleWindow = meter.sampleWindow
                        sampleWindow.samples.clear()
                        sampleWindow.sortOrder = -1
                        sampleWindow.nextIndex = 0
                        sampleWindow.totalWeight = 0
                    }
                }
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val ui = target as LayoutPass
                // Each trace section is closed in a finally block, so an exception from the traced
                // call still leaves begin and end paired on this thread.
                Trace.beginSection("measureAndLayout")
                try {
                    ui.owner.measureAndLayout()
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    ui.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // The pending flag is cleared only after both passes finish; if either throws, it
                // stays set.
                ui.semanticsCheckPending = false
            }
            1 -> (target as NativeBridge).refreshSymbolTable()
            2 -> {
                val loader = target as FontLoader
                // With no callback registered, the branch returns early and does no fetch. The
                // check is made under the loader's lock.
                synchronized(loader.lock) {
                    if (loader.callback == null) return
                }
                try {
                    val fontInfo = loader.fetchFonts()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {
                        }
                    }
                    // Any result code other than 0 becomes an exception, which the catch below
                    // turns into onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val fontInfoRepo = try {
                        val fontInfos = arrayOf(fontInfo)
                        Trace.beginSection(TraceUtils.truncateLabel("TypefaceCompat.createFromFontInfo"))
                        val emojiTypeface: Typeface? = try {
                            // Its result may be null, which the check below turns into a failure.
                            androidx.core.graphics.d_2.a.t(loader.context, fontInfos, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val fontBuffer = MediaUtils.mapUriToBuffer(
                            loader.context,
                            fontInfo.uri,
                        )
                        // A missing font buffer or typeface also fails the load through the same
                        // catch.
                        if (fontBuffer == null || emojiTypeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            val metadataRepo = ErrorMapper.parseMetadata(fontBuffer)
                            // The repo pairs the typeface with metadata parsed from the mapped
                            // font buffer, and it is the value handed to onLoaded.
                            RendererController(
                                emojiTypeface,
                                metadataRepo,
                            )
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock, so a callback cleared in the
                    // meantime receives nothing. cleanUp runs after both success and failure.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(fontInfoRepo)
                    }
                    loader.cleanUp()
                } catch (throwable: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(throwable)
                    }
                    loader.cleanUp()
                }
            }
            3 -> {
                val adHandler = target as AdHandler
                val appRequest = adHandler.session.appRequest
                if (appRequest != null) {
                    // The request handler is given this ad handler before any outcome, so every
                    // failure and render below sees it.
                    val requestHandler = adHandler.requestHandler
                    requestHandler.handler = adHandler
                    // Checks run in order: connectivity, then presence of an ad, then its assets.
                    // The first failure is reported and ends the branch.
                    if (!NetworkUtils.isConnected(requestHandler.environment.context)) {
                        requestHandler.failShow(
                            appRequest,
                            RenderError.INTERNET_UNAVAILABLE_AT_SHOW,
                        )
                    } else {
                        val adInfo = appRequest.ad
                        if (adInfo == null) {
                            requestHandler.failRender(
                                appRequest,
                                RenderError.NO_AD_FOUND,
                            )
                        } else if (requestHandler.assetChecker.hasAssets(adInfo)) {
                            // The started flag makes the START tracking event fire at most once
                            // per request, even if this branch runs again.
                            if (!appRequest.started) {
                                appRequest.started = true
                                requestHandler.track(
                                    TrackingEvent(
                                        TrackingEventType.START,
                                        "",
                                        requestHandler.source.id,
                                        appRequest.requestId,
                                    ),
                                )
                            }
                            val adBundle = appRequest.ad
                            when {
                                // Ads that need preloading preload their primary and secondary
                                // URLs first, with null URLs passed as empty strings. Other ads
                                // render immediately.
                                adBundle != null && adBundle.preloadRequired -> requestHandler.preloader.preload(
                                    adBundle.primaryUrl ?: "",
                                    adBundle.secondaryUrl ?: "",
                                    true,
                                    PreloadCallback(
                                        requestHandler,
                                        appRequest,
                                    ),
                                )
                                else -> requestHandler.render(appRequest)
                            }
                        } else {
                            requestHandler.failRender(
                                appRequest,
                                RenderError.ASSET_MISSING,
                            )
                        }
                    }
                } else {
                    Logger.warn("Missing app request on render")
                }
            }
            4 -> {
                val bid = target as BidRequester
                // Each request gets a new id from the incremented counter, so ids rise by one per
                // run.
                bid.request(
                    null,
                    bid.requestCounter.incrementAndGet(),
                    false,
                )
            }
            5 -> (target as DelayedAction).execute()
            6 -> {
                val webRenderable = target as WebRenderable
                // Every video and audio element currently in the page is muted. With no web view,
                // only the log line runs.
                webRenderable.webView?.evaluateJavascript(
                    "document.querySelectorAll('video, audio').forEach(media => { media.muted = true;});",
                    null,
                )
                Logger.debug("WebRenderable resumed.")
            }
            7 -> {
                val activity = target as BaseSplashActivity
                // When l is false, only k is set and the activity stays. Otherwise it starts the
                // intent returned by j() and finishes.
                if (!activity.l) {
                    SplashLog.logger
                    activity.k = true
                } else {
                    SplashLog.logger
                    activity.startActivity(activity.j())
                    activity.finish()
                    // overridePendingTransition is deprecated from API 34, so the zero-animation
                    // call is made only below it.
                    if (Build.VERSION.SDK_INT < 34) {
                        @Suppress("DEPRECATION")
                        activity.overridePendingTransition(0, 0)
                    }
                }
            }
            9 -> {
                val adapter = target as AdAdapterBase
                val handler = adapter.adAdapterCallbackDispatcher as AdConfig2
                // completionReported guards the report, so the completion event is sent at most
                // once per dispatcher.
                if (!handler.completionReported) {
                    handler.completionReported = true
                    val callbackSupport = adapter.adData
                    val reporter = handler.services.reporter
                    val adUnits = callbackSupport.adUnits
                    // The local timeout comes from getTimeout() before the check below may fill in
                    // the timeout field.
                    val timeout = callbackSupport.getTimeout()
                    val requestTime = callbackSupport.requestTime
                    if (callbackSupport.timeout == 0L) {
                        callbackSupport.timeout = System.currentTimeMillis()
                    }
                    // A timeout field of 0 is first set to the current time. For example, now
                    // 10,000 and click time 4,000 give elapsedTime 6,000.
                    val elapsedTime = callbackSupport.timeout -
                            callbackSupport.getClickTime()
                    AdClock.getInstance()
                    val adUnitId = adUnits.getId()
                    val format = callbackSupport.format.toLong()
                    val extras = AdClock.formatExtras(
                        callbackSupport.sourceId,
                        requestTime,
                        null,
                        null,
                    )
                    reporter.report(
                        AdReportEvent(
                            "ad-completed",
                            "navidad",
                            adUnitId,
                            adapter.adProviderId,
                            timeout,
                            format,
                            null,
                            extras,
                            elapsedTime,
                            true,
                        )
                    )
                }
            }
            10 -> (target as BannerAdController).refresh()
            // Kinds 11 and 21 run the same meter update on different holder types.
            11 -> updateBandwidthMeter()
            12 -> SyncTask.execute(target as SyncTask)
            13 -> {
                // The dispatcher is registered with the listener set of the app component obtained
                // from the service locator.
                val handler = target as AdConfig2
                (ServiceLocator.instance() as AppComponent).listeners().register(handler)
            }
            14 -> {
                val registration = target as ReceiverRegistration
                (registration.context as Context).unregisterReceiver(registration.receiver as StateReceiver)
            }
            15 -> {
                val receiver = target as StateReceiver
                // Playback is updated only while the receiver's registration is still marked
                // registered.
                if ((receiver.registration as ReceiverRegistration).registered) {
                    (receiver.listener as PlayerListener).player.updatePlayback(3, false)
                }
            }
            16 -> {
                val player = target as PlayerCore
                // A fresh audio session id is stored on the player's audio state before the event
                // carrying it is posted to that state's handler.
                val audioSessionId = LoadCallback.getAudioManager(player.context).generateAudioSessionId()
                val sessionState = player.audioState
                sessionState.audioSessionId = audioSessionId
                val event = TaskEvent(12, sessionState, audioSessionId)
                (sessionState.handler as HandlerWrapper).post(event)
            }
            17 -> TrackingHelper.flush(target as TrackingHelper)
            18 -> {
                val presenter = target as AnalyticsDispatcher
                // Event 1028 with action 27 is reported, stamped with the presenter's current
                // event time, before its listeners are released.
                presenter.sendEvent(
                    presenter.currentEventTime(),
                    1028,
                    EventAction(27),
                )
                presenter.listeners.release()
            }
            19 -> (target as ProgressBar).invalidate()
            20 -> {
                val progressView = target as ProgressTracker
                // Once elapsed reaches 300000, the editor is flagged for refresh and elapsed
                // restarts from 0. Below that, nothing changes.
                if (progressView.elapsed >= 300000L) {
                    val editorPresenter = progressView.renderer.target as EditorState
                    editorPresenter.needsRefresh = true
                    progressView.elapsed = 0L
                }
            }
            21 -> updateMediaBandwidthMeter()
            22 -> {
                val callbackSupport = target as StatsHandler
                var stats: JSONObject? = null
                try {
                    val statsTask = StatsTask(
                        2,
                        null,
                    )
                    // This blocks the current thread until the stats task returns its JSON string.
                    // A null result leaves stats null.
                    val json = AppLogger.runBlocking(statsTask) as String?
                    if (json != null) {
                        stats = JSONObject(json)
                    }
                } catch (e: JSONException) {
                }
                // Malformed JSON is swallowed above, so in that case, as with no result, nothing
                // is posted.
                if (stats != null) {
                    AppUtils.post(
                        DeferredAction(8, callbackSupport, stats),
                    )
                }
            }
            23 -> ((target as ValueHolder).value as Switchable).setEnabled(true)
            24 -> {
                val controller = target as ScreenController
                if (!controller.dismissed) {
                    // A dismissed controller is not updated; otherwise it is refreshed with its
                    // current state.
                    controller.update(controller.state)
                }
            }
            25 -> (target as Overlay).setActive(false)
            26 -> (target as Panel).refresh()
            27 -> (target as CanvasView).invalidate()
            28 -> (target as PendingAction).execute()
            else -> (target as Callback).invoke()
        }
    }
}
