/*
 * Dispatches deferred work by an integer code: run() casts target and argument to the types that
 * code expects and forwards them to one receiver, so every constructor call must pair the code
 * with matching objects or a cast throws. Codes 0 and 1 either show a countdown bumper page before
 * continuing a click or act at once. Codes 2 to 6 forward metrics events to a playback session.
 * Code 22 drives one waterfall step, either skipping units or creating and loading an ad. Codes 24
 * to 28 and the default branch turn ad SDK load results and revenue into loader callbacks.
 */
package ads.tasks

import ads.config.AdLoadEvent
import ads.config.BrokenCreativeEvent
import ads.errors.WaterfallError
import ads.fullscreen.FullscreenAdController
import ads.gam.DynamicAction
import ads.gam.DynamicWaterfallLoader
import ads.gam.InternalAdMessage
import ads.gam.LoaderCallback
import ads.gam.ResultInfo
import ads.gam.ads.AdValueMapper
import ads.gam.ads.GamAd
import ads.gam.ads.GamAdPaidListener
import ads.gam.ads.GamFullscreenAd
import ads.gam.ads.GamInterstitialAd
import ads.gam.ads.InterstitialPaidListener
import ads.gam.listeners.GamAdLoadListener
import ads.gam.listeners.GamFullscreenLoadListener
import ads.gam.listeners.InterstitialLoadListener
import ads.imageloader.BitmapLoader
import ads.render.RenderRequest
import app.analytics.AnalyticsGate
import app.analytics.AnalyticsTarget
import app.analytics.TrackedRenderRequest
import app.concurrency.CoroutineUtils
import util.SerialExecutor
import app.dispatch4.DispatchTask
import app.display.AdDisplayTask
import app.executors.ExecutorTaskExecutor
import app.functions.ValueConsumer
import app.init.InitAction
import app.init.InitScope
import app.logging.CrashLogger
import app.logging.UiThread
import app.media.analytics.CollectorEvent
import app.media.analytics.MediaMetricsTracker
import app.media.audio.EventDispatcher
import app.media.audio.ReportPost
import app.media.audio.ReportQueue
import app.media.decoder.DecoderCounters
import app.media.format.TrackFormat
import app.media.util.DeviceInfo
import app.mediation.DelegateWrapper
import app.net.ResponseSink
import app.net.response.NetResponse
import app.prefs.PrefsHelper
import app.ref.SupplierRef
import app.session.SessionEventQueue
import app.session.SessionItem
import app.session.SessionKeyHolder
import app.session.cells.SessionCell
import app.state.StateTracker
import app.state.listener.StateListener
import app.timer.CountdownController
import app.track.AdCallbackHandler
import app.utils.PreferencesUtil
import app.work.WorkRuntime
import app.work.WorkToken
import app.work.ops.WorkCanceller
import app.work.tasks.WorkTaskRunner
import com.google.android.exoplayer2.analytics.v_2
import com.vungle.ads.internal.ui.b_2
import io.bidmachine.A0_2
import io.bidmachine.Debugger
import io.bidmachine.NetworkRegistry
import io.bidmachine.SessionManager
import io.bidmachine.TrackEventType
import io.bidmachine.X_2
import io.bidmachine.c0_2
import io.bidmachine.protobuf.Waterfall
import io.bidmachine.r0_2
import io.bidmachine.u0_2
import io.bidmachine.x0_2
import io.bidmachine.z_2
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.preference.PreferenceManager
import android.text.TextUtils
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Runnable that performs one of several deferred actions, chosen by [id],
 * on [target] with [argument].
 */
class TaskRunnable(
    val id: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        // Any id below 0 or above 28 reaches the else branch, so an unknown code is handled as a
        // fullscreen load failure and its casts decide whether it throws.
        when (this.id) {
            0 -> {
                // Code 0: the argument is the URL to open; it may be null and is passed on
                // unchanged to either the dispatch task or handleUrl.
                val adView = this.target as AdShowListener
                val sAAd = adView.ad
                val url = this.argument as String?
                val sACreative = if (sAAd != null) sAAd.s else null
                // The bumper path is taken when the ad's creative has g set or the view enables
                // bumper pages; with a null ad or a null creative only the view's setting counts.
                if ((sAAd != null && sACreative != null && sACreative.g) || adView.bumperPageEnabled) {
                    val context = adView.context
                    val dispatchTask = DispatchTask(13, adView, url)
                    val countdownController = adView.bumperPage
                    // An earlier countdown is stopped before the new one replaces it, so the view
                    // never holds a reference to a countdown that is still running.
                    if (countdownController != null) {
                        countdownController.stop()
                    }
                    val bumperPage = CountdownController()
                    adView.bumperPage = bumperPage
                    // The countdown's listener is the DispatchTask built above, which carries the
                    // view and the URL, so on this path the URL goes through that task instead of
                    // handleUrl.
                    bumperPage.listener = dispatchTask
                    bumperPage.show(context)
                } else {
                    adView.handleUrl(url)
                }
            }

            // Code 1 is also built by VideoActivityClickListener; a null context makes it do
            // nothing.
            1 -> {
                val resourceLoader = this.target as ResourceLoader
                val context = this.argument as Context?
                if (context != null) {
                    if (resourceLoader.bumperPageEnabled) {
                        // AdDisplayTask code 4 carries the same loader and context and becomes the
                        // countdown listener below.
                        val displayTask = AdDisplayTask(4, resourceLoader, context)
                        val clickCallback = resourceLoader.clickCallback
                        if (clickCallback != null) {
                            // The click callback is told before any old bumper page is stopped or
                            // a new one is shown.
                            clickCallback.onBeforeBumper()
                        }
                        val countdownController = resourceLoader.bumperPage
                        if (countdownController != null) {
                            countdownController.stop()
                        }
                        val bumperPage = CountdownController()
                        resourceLoader.bumperPage = bumperPage
                        bumperPage.listener = displayTask
                        bumperPage.show(context)
                    } else {
                        // Without a bumper page the fixed page opens directly through an
                        // ACTION_VIEW intent. Any exception, such as no activity able to handle
                        // the intent, is swallowed, and the click then does nothing.
                        try {
                            context.startActivity(
                                Intent("android.intent.action.VIEW", Uri.parse("https://ads.superawesome.tv/v2/safead"))
                            )
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                }
            }

            // Codes 2 to 6 each forward one android.media.metrics event to the tracker's playback
            // session; the argument must be exactly the event type that code expects.
            2 -> (this.target as MediaMetricsTracker).playbackSession.reportTrackChangeEvent(this.argument as TrackChangeEvent)
            3 -> (this.target as MediaMetricsTracker).playbackSession.reportNetworkEvent(this.argument as NetworkEvent)
            4 -> (this.target as MediaMetricsTracker).playbackSession.reportPlaybackErrorEvent(this.argument as PlaybackErrorEvent)
            5 -> (this.target as MediaMetricsTracker).playbackSession.reportPlaybackMetrics(this.argument as PlaybackMetrics)
            6 -> (this.target as MediaMetricsTracker).playbackSession.reportPlaybackStateEvent(this.argument as PlaybackStateEvent)
            // The runner's processor must be a RenderRequest. It is stopped for the given token,
            // which may be null, with the constant 3 passed as the second argument.
            7 -> ((this.target as WorkTaskRunner).processor as RenderRequest).stop(this.argument as WorkToken?, 3)
            8 -> {
                val analyticsTarget = this.target as AnalyticsTarget
                val request = this.argument as RenderRequest
                // The request must actually be a TrackedRenderRequest, whose controller holds the
                // listener list.
                val rendererController = (request as TrackedRenderRequest).controller
                val analyticsCallback = v_2(4, analyticsTarget, request)
                // The list size is read again on each pass. Each element is cast to AnalyticsGate
                // and receives the same callback object with false.
                for (index in 0 until (rendererController.listeners as ArrayList<*>).size) {
                    rendererController.dispatch(
                        (rendererController.listeners as ArrayList<*>)[index] as AnalyticsGate,
                        analyticsCallback,
                        false
                    )
                }
            }

            9 -> {
                val dispatcher = this.target as EventDispatcher
                val counters = this.argument as DecoderCounters
                // Synchronizes on the counters before reporting.
                synchronized(counters) {}
                val listener = dispatcher.listener
                DeviceInfo.description
                // The event with id 1013 is stamped with the time computed for the collector's
                // reading period.
                val collector = listener.player.analyticsCollector
                collector.sendEvent(
                    collector.generateEventTime(collector.periodTracker.readingPeriodId),
                    1013,
                    CollectorEvent(2)
                )
            }

            10 -> {
                // Code 10: the format may be null. When the dispatcher has no handler nothing is
                // posted, so the report is dropped instead of running on the calling thread.
                val format = this.argument as TrackFormat?
                val eventDispatcher = ((this.target as DelegateWrapper).delegate as ReportQueue).eventDispatcher
                val handler = eventDispatcher.handler
                if (handler != null) {
                    // ReportPost code 9 runs later on the handler's thread, not inside this run().
                    handler.post(ReportPost(eventDispatcher, format, 9))
                }
            }

            // Code 11 hands the bitmap, which may be null, to the loader's static completion
            // method.
            11 -> BitmapLoader.onBitmapLoaded(this.target as BitmapLoader, this.argument as Bitmap?)
            12 -> {
                val controller = this.target as FullscreenAdController
                val brokenCreativeEvent = this.argument as BrokenCreativeEvent
                // Codes 12 and 13 notify the controller's listener of a broken creative or a
                // privacy sheet request; with no listener set the event is dropped.
                val fullscreenAdListener = controller.listener
                if (fullscreenAdListener != null) {
                    fullscreenAdListener.onBrokenCreativeEvent(controller, brokenCreativeEvent)
                }
            }

            13 -> {
                val controller = this.target as FullscreenAdController
                val privacySheetParams = this.argument as AdLoadEvent
                val fullscreenAdListener = controller.listener
                if (fullscreenAdListener != null) {
                    fullscreenAdListener.onOpenPrivacySheet(controller, privacySheetParams)
                }
            }

            14 -> {
                val consumer = this.target as ValueConsumer
                // Code 14 passes the argument on untyped, so the consumer receives whatever was
                // stored, null included.
                consumer.accept(this.argument)
            }

            15 -> {
                val responseSink = this.target as ResponseSink
                responseSink.deliver(this.argument as NetResponse?)
            }

            16 -> {
                // Code 16 looks up the session cell by the item's key and refreshes it with true.
                // A key with no cell gives null, and the cast to SessionCell then throws.
                val wrapper = (this.target as SessionEventQueue).wrapper
                val item = this.argument as SessionItem
                ((wrapper.delegate as SessionKeyHolder).session.cells.get(item.key) as SessionCell).refresh(true)
            }

            17 -> {
                val task = this.argument as Runnable
                val executor = this.target as SerialExecutor
                // Code 17: scheduleNext runs in finally, so the executor moves on even when the
                // task throws; that exception still propagates out of run().
                try {
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }

            18 -> {
                val sessionCell = this.target as SessionCell
                // The pending flag is already false while loadPlaylist runs, and the Uri may be
                // null.
                sessionCell.loadPending = false
                sessionCell.loadPlaylist(this.argument as Uri?)
            }

            19 -> {
                // The tracker's current state is read again for each listener, so a change during
                // the loop can reach later listeners with a newer value.
                for (stateListener in this.target as List<StateListener>) {
                    stateListener.onStateChanged((this.argument as StateTracker).currentState)
                }
            }

            // Code 20 runs a long startup sequence inside one try; the first throwable skips every
            // later step and is only logged.
            20 -> {
                val context = this.argument as Context?
                val bidMachine = this.target as X_2
                try {
                    Debugger.setup(context)
                    val preferencesObserver = bidMachine.k
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    // A change listener from the observer is registered first. The loop then calls
                    // the observer with each of the first seven entries of the key array, which
                    // must hold at least seven keys.
                    defaultSharedPreferences.registerOnSharedPreferenceChangeListener(preferencesObserver.a)
                    val keys = r0_2.i
                    for (index in 0 until 7) {
                        preferencesObserver.a(defaultSharedPreferences, keys[index])
                    }
                    val initializer = bidMachine.n
                    // compareAndSet lets only the first caller submit the initializer task, even
                    // when this branch runs several times or on several threads.
                    if (initializer.a.compareAndSet(false, true)) {
                        val taskExecutor = c0_2.E()
                        val initTask = z_2(initializer, context)
                        val executorTaskExecutor = taskExecutor as ExecutorTaskExecutor
                        try {
                            // A failing submit is swallowed while the flag stays true, so the task
                            // is not submitted a second time.
                            executorTaskExecutor.executor.execute(initTask)
                        } catch (e: Throwable) {
                            // Execution failures are ignored.
                        }
                    }
                    val startupQueue = bidMachine.y
                    val callbackHandler = startupQueue.callbackHandler as AdCallbackHandler
                    startupQueue.post(u0_2(callbackHandler, 0))
                    // A stored 0 means no launch time yet. The first run records the current time
                    // under first_app_launch_ms, and later runs reuse it. For example, if the
                    // preferences already hold 1000, x becomes 1000 and nothing is written.
                    if (bidMachine.x == 0L) {
                        val preferences = PreferencesUtil.getPreferences(context)
                        var firstLaunchMs = PrefsHelper.getLong(preferences, "first_app_launch_ms", 0L)
                        if (firstLaunchMs == 0L) {
                            firstLaunchMs = System.currentTimeMillis()
                            PrefsHelper.putLong(preferences, "first_app_launch_ms", firstLaunchMs)
                        }
                        bidMachine.x = firstLaunchMs
                    }
                    A0_2.a
                    // This work starts on a new plain thread, not on the executor used above.
                    Thread(x0_2(context)).start()
                    NetworkRegistry.registerCoreNetworks()
                    NetworkRegistry.initializeNetworksAsync(context, null)
                    bidMachine.c()
                    bidMachine.y.flush()
                    InitScope.scope
                    CrashLogger.info("BidMachine", "Init Kt")
                    // InitAction code 2 is launched in the init scope only after every step above
                    // has finished without throwing.
                    CoroutineUtils.`launch$default`(
                        InitScope.scope,
                        null,
                        null,
                        InitAction(2, null),
                        3,
                        null
                    )
                } catch (e: Throwable) {
                    CrashLogger.error(e)
                }
            }

            21 -> SessionManager.a(this.target as SessionManager, this.argument as Context?)
            22 -> {
                // Code 22 decides what happens to the single ad unit passed as the argument.
                val dynamicWaterfallLoader = this.target as DynamicWaterfallLoader
                val waterfallId = dynamicWaterfallLoader.waterfallId
                val internalAdCache = dynamicWaterfallLoader.adCache
                val adsFormat = dynamicWaterfallLoader.adsFormat
                val cachedAd = internalAdCache.peek(adsFormat)
                val adUnit = this.argument as Waterfall.Configuration.AdUnit
                val logTarget = dynamicWaterfallLoader.logTarget
                // The unit and every pending unit are skipped only when a cached ad exists whose
                // price is at least this unit's and the cache already holds cacheLimit or more ads
                // of this format. Example: with a cached ad at 2.0, one cached ad and a limit of
                // 1, a unit at 1.5 is skipped, while a unit at 2.5 loads.
                if (cachedAd != null && adUnit.price <= cachedAd.adUnit.price && internalAdCache.count(adsFormat) >= dynamicWaterfallLoader.cacheLimit) {
                    CrashLogger.trace(logTarget, DynamicAction(dynamicWaterfallLoader, 2))
                    dynamicWaterfallLoader.trackResult(
                        adUnit,
                        Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                        null,
                        null
                    )
                    // Pending units are reported as skipped but are not removed from the queue
                    // here; finish() then ends the loader.
                    for (pendingUnit in dynamicWaterfallLoader.pendingUnits as ConcurrentLinkedQueue<Waterfall.Configuration.AdUnit>) {
                        dynamicWaterfallLoader.trackResult(
                            pendingUnit,
                            Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                            null,
                            null
                        )
                    }
                    dynamicWaterfallLoader.finish()
                } else {
                    try {
                        // Any throwable from creation is caught below and becomes a skipped result
                        // with the exception attached, followed by loadNext(null).
                        val internalAd = dynamicWaterfallLoader.adFactory.createAd(
                            dynamicWaterfallLoader.adRequest,
                            dynamicWaterfallLoader.adParams,
                            dynamicWaterfallLoader.adsFormat,
                            adUnit,
                            SupplierRef(dynamicWaterfallLoader)
                        )
                        // A null ad counts as skipped, and the loader moves on with
                        // loadNext(null).
                        if (internalAd == null) {
                            CrashLogger.trace(logTarget, DynamicAction(dynamicWaterfallLoader, 3))
                            dynamicWaterfallLoader.trackResult(
                                adUnit,
                                Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                                null,
                                WaterfallError.create("Can't create InternalAd")
                            )
                            dynamicWaterfallLoader.loadNext(null)
                        } else {
                            val extras = internalAd.extras
                            // The waterfall and ad unit ids go into the ad's extras only when the
                            // waterfall id is non-empty; TextUtils.isEmpty also treats null as
                            // empty.
                            if (!TextUtils.isEmpty(waterfallId)) {
                                extras.put("gam_waterfall_id", waterfallId)
                                extras.put("gam_ad_unit_id", adUnit.adUnitId)
                            }
                            val context = dynamicWaterfallLoader.context
                            val loaderCallback = LoaderCallback(dynamicWaterfallLoader)
                            val loadMessage = InternalAdMessage(internalAd, 1)
                            CrashLogger.trace(internalAd.logTarget, loadMessage)
                            val applicationContext = context.applicationContext
                            // The load is posted to the UI thread with the application context and
                            // a LoaderCallback, so it starts after this run() returns. The
                            // load-start event is tracked right away.
                            UiThread.post(b_2(internalAd, applicationContext, loaderCallback, 11))
                            dynamicWaterfallLoader.trackEvent(
                                TrackEventType.AdUnitLoadStart,
                                internalAd.adUnit,
                                internalAd,
                                null
                            )
                        }
                    } catch (e: Throwable) {
                        CrashLogger.error(e)
                        dynamicWaterfallLoader.trackResult(
                            adUnit,
                            Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                            null,
                            WaterfallError.fromThrowable("Exception loading InternalAd object", e)
                        )
                        dynamicWaterfallLoader.loadNext(null)
                    }
                }
            }

            23 -> {
                val workId = (this.argument as UUID).toString()
                WorkCanceller.cancelById(this.target as WorkRuntime, workId)
            }

            24 -> {
                // Codes 24 and 27 and the else branch build the same AD_LOAD_FAILED error carrying
                // the SDK's code and message. They differ only in the ad type passed to
                // onAdLoadFailed.
                val loadListener = this.target as GamAdLoadListener
                val baseError = WaterfallError.AD_LOAD_FAILED
                val loadAdError = this.argument as LoadAdError
                val error = WaterfallError(baseError, loadAdError.code, loadAdError.message)
                (loadListener.callback as LoaderCallback).onAdLoadFailed(loadListener.ad as GamAd, error)
            }

            // Codes 25 and 28 convert an AdValue, which may be null, to revenue and pass it to the
            // listener's callback.
            25 -> (this.target as GamAdPaidListener).callback.onAdRevenue(AdValueMapper.toRevenue(this.argument as AdValue?))
            26 -> {
                val loadListener = this.target as InterstitialLoadListener
                // Code 26: a null ad still leads to setResult and onAdLoaded, both with null
                // result info.
                val interstitialAd: InterstitialAd? = this.argument as AdManagerInterstitialAd?
                var resultInfo: ResultInfo? = null
                if (interstitialAd != null) {
                    // The price is estimated from the ad together with the fixed string array
                    // passed to AdValueMapper.
                    val price = AdValueMapper.estimatePrice(
                        interstitialAd,
                        arrayOf("zzc", "zza", "a", "a", "k", "ae")
                    )
                    val responseInfo: ResponseInfo? = interstitialAd.responseInfo
                    resultInfo = ResultInfo(price, responseInfo!!.toString())
                }
                val ad = loadListener.ad as GamInterstitialAd
                // The result is stored on the ad before the callback, so the callback already sees
                // it set.
                ad.setResult(resultInfo)
                (loadListener.callback as LoaderCallback).onAdLoaded(ad, resultInfo)
            }

            27 -> {
                val loadListener = this.target as InterstitialLoadListener
                val baseError = WaterfallError.AD_LOAD_FAILED
                val loadAdError = this.argument as LoadAdError
                val error = WaterfallError(baseError, loadAdError.code, loadAdError.message)
                (loadListener.callback as LoaderCallback).onAdLoadFailed(loadListener.ad as GamInterstitialAd, error)
            }

            28 -> (this.target as InterstitialPaidListener).callback.onAdRevenue(AdValueMapper.toRevenue(this.argument as AdValue?))
            else -> {
                val loadListener = this.target as GamFullscreenLoadListener
                val baseError = WaterfallError.AD_LOAD_FAILED
                val loadAdError = this.argument as LoadAdError
                val error = WaterfallError(baseError, loadAdError.code, loadAdError.message)
                (loadListener.callback as LoaderCallback).onAdLoadFailed(loadListener.ad as GamFullscreenAd, error)
            }
        }
    }
}
