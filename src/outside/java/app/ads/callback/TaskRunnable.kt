/*
 * Packs many small deferred actions into one Runnable: kind selects a branch, and owner, payload
 * and extra supply that branch's receiver and arguments, each cast to the type the branch expects.
 * Callers must pair the kind with the right argument types and order, or run() fails with
 * ClassCastException. Some branches queue further work; kind 14 posts a kind 15 instance, and kind
 * 17 reposts the instance stored in its TaskState.
 */
package app.ads.callback

import adapter.AdapterError
import adapters.AdapterAd
import adapters.NetworkAd
import ads.format.AdUnitFormats
import admob.AdmobAppOpenAdapter
import adstate.AdState
import analytics.GroupTask
import analytics.PeriodQueueTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.E0
import app.billing.FailedPurchase
import app.billing.Product
import app.billing.PurchaseFailReason
import app.billing.purchase.PurchaseListener
import app.billing.purchase.PurchaseNotifier
import audio.focus.AudioFocusHolder
import banner.BannerListener
import ads.tasks.SuperawesomeBannerView
import ads.banner.BannerAdController
import bridge.ScriptBridge
import callbacks.AdLoadCallback
import checks.Assertions
import com.applovin.impl.a1_2
import com.applovin.impl.d5_2
import com.applovin.impl.g4_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.q4_2
import com.applovin.impl.r4_2
import com.applovin.impl.s3_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.google.common.collect.ImmutableList
import common.BoundTask
import common.CallbackAdapter
import common.ForwardingCallback
import common.SimpleTask
import compat.SurfaceSyncCompat
import core.AdCore
import dialogs.LinkDialog
import dispatch.AdViewListener
import display.AdStore
import display.FullscreenAdController
import emoji.CachedDownload
import emoji.FontLoadListener
import ads.renderer.FontLoader
import emoji.FontMetadataLoader
import endpointcheck.EndpointCheckListener
import endpointcheck.MainThread
import endpointcheck.ResultTask
import endpoints.findEndpoint
import events.AdUnitTask
import fontprovider.FontConfigFactory
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import net.pubnative.lite.sdk.viewability.baseom.BaseViewabilityManager
import player.PlayerListenerBridge
import showing.ShowListener
import source.PeriodId
import splash.SplashAdProvider
import startup.StartupCallback
import surfacecompat.SurfaceControlCompat
import sync.SyncConfig
import threading.MainTaskRunner
import threading.TaskRunner
import tracking.TaskState
import app.util3.AppUtils
import viewability.VisibilityCallback
import visibility.ViewableDetector
import webstartup.StartupFeatures
import webstartup.WebViewFactoryHolder

/**
 * Runs one of several small tasks, picked by [kind], on the objects it was created with.
 */
class TaskRunnable(
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val call = (owner as ForwardingCallback).outer as ExecutorCall
                // The call's cancellation wins over a delivered response: a canceled delegate
                // reports IOException("Canceled") and the response in extra is ignored.
                val canceled = call.delegate.isCanceled()
                val listener = payload as AdShowListener
                if (canceled) listener.onFailure(call, IOException("Canceled"))
                else listener.onResponse(call, extra as ServiceResponse)
            }

            1 -> {
                val call = (owner as ForwardingCallback).outer as ExecutorCall
                (payload as AdShowListener).onFailure(call, extra as Throwable)
            }

            2 -> {
                val this_ = owner as AdViewListener
                // The listener's entries are cleared first; the follow-up runnable is then queued
                // on the given handler rather than run inline.
                this_.entries.clear()
                val handler = payload as Handler
                val runnable = extra as Runnable
                handler.post(runnable)
            }

            3 -> {
                val this_ = owner as PurchaseNotifier
                val listeners = this_.listeners
                val product = payload as Product
                val reason = extra as PurchaseFailReason
                // The listener list is copied under its own lock and iterated outside it, so
                // callbacks run without the lock held and a listener that adds or removes
                // listeners during onPurchaseEvent does not disturb this loop.
                val snapshot = synchronized(listeners) {
                    ArrayList(listeners)
                }
                for (listener in snapshot) {
                    (listener as PurchaseListener).onPurchaseEvent(FailedPurchase(product, reason))
                }
            }

            4 -> {
                val this_ = owner as FontLoader
                val loader = payload as AudioFocusHolder
                val executor = extra as ThreadPoolExecutor
                try {
                    // A device without the font provider makes create return null; the thrown
                    // RuntimeException is caught below like any other failure.
                    val v5EmojiCompat = FontConfigFactory.create(this_.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontLoader = v5EmojiCompat.metadataLoader as FontMetadataLoader
                    // The executor is stored under the metadata loader's own lock and before
                    // load() is called, so it is in place when loading begins.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    v5EmojiCompat.metadataLoader.load(FontLoadListener(loader, executor))
                } catch (t: Throwable) {
                    // On any failure the listener is told and the executor is shut down, since no
                    // load will use it.
                    loader.onLoadFailed(t)
                    executor.shutdown()
                }
            }

            5 -> {
                val this_ = owner as ViewableDetector
                val view = payload as SuperawesomeBannerView
                // A check counts as visible only when the view is shown and isOnScreen accepts it;
                // a visible check increments visibleCount and calls setViewable(true), and a
                // failed one resets the count to 0.
                if (view.isShown && ViewableDetector.isOnScreen(view)) {
                    if (++this_.visibleCount >= 1) {
                        (extra as BannerListener).setViewable(true)
                    }
                } else {
                    this_.visibleCount = 0
                }
                // The check reschedules itself every 1000 ms whatever the outcome, so polling
                // continues as long as nothing removes checkTask from the handler.
                this_.handler.postDelayed(this_.checkTask, 1000L)
            }

            6 -> {
                val context = owner as Context
                val url = findEndpoint(payload as String)
                val listener = extra as EndpointCheckListener
                // Reachability is tested on the calling thread, and only the boolean result is
                // carried to the main thread in a ResultTask for the listener.
                val reachable = AppUtils.isEndpointReachable(context, url)
                MainThread.post(ResultTask(reachable, 0, listener))
            }

            7 -> {
                val this_ = owner as BannerAdController
                val splashAd = payload as SplashAdProvider
                this_.trackAd(splashAd)
                (splashAd.taskRunner as MainTaskRunner).cancelPending()
                splashAd.setDisplayController(this_)
                val activity = extra as Activity
                val admobSplashAd = splashAd.adapter as AdmobAppOpenAdapter
                val appOpenAd = admobSplashAd.appOpenAd
                // With a loaded app-open ad and a listener, the ad is shown and onShown ends the
                // task; with no ad, onShowFailed gets AdapterError code 1; with an ad but no
                // listener, the ad is shown and the null-safe call below does nothing.
                if (appOpenAd != null) {
                    appOpenAd.show(activity)
                    val listener = admobSplashAd.listener
                    if (listener != null) {
                        listener.onShown()
                        return
                    }
                }
                admobSplashAd.listener?.onShowFailed(AdapterError(1, "Admob splash ad not ready to show"))
            }

            8 -> {
                AudioFocusHolder.ensureInitialized()
                val supported = StartupFeatures.startUpFeature.isSupported()
                val this_ = owner as SyncConfig
                val listener = payload as StartupCallback
                // If the startup feature is supported, the web view factory starts with this
                // config and a wrapped listener; otherwise the default user agent is read on this
                // thread and the listener is reached through a SimpleTask posted to the main
                // looper.
                if (supported) {
                    WebViewFactoryHolder.factory.startUp(this_, CallbackAdapter(listener, 16))
                } else {
                    WebSettings.getDefaultUserAgent(
                        (extra as Context).applicationContext
                    )
                    Handler(Looper.getMainLooper()).post(SimpleTask(listener, 2))
                }
            }

            9 -> {
                val download = payload as CachedDownload
                val state = owner as TaskState
                val context = state.target as Context
                val retry = state.number
                var outputStream: OutputStream? = null
                var connection: HttpURLConnection? = null
                var inputStream: InputStream? = null
                var downloadCompleted = false
                try {
                    connection = (download.primary as URL).openConnection() as HttpURLConnection
                    // state.number serves as both read and connect timeout in milliseconds; for
                    // HttpURLConnection, zero means no timeout.
                    connection.readTimeout = retry
                    connection.connectTimeout = retry
                    connection.connect()
                    // Any status other than 200 throws, and the catch below turns that into a
                    // failed download.
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        throw IOException("HTTP " + connection.responseCode)
                    }
                    inputStream = connection.inputStream

                    // The body goes to a private app file named by download.extra, copied in
                    // 4096-byte chunks until read returns -1.
                    outputStream = context.openFileOutput(download.extra as String, Context.MODE_PRIVATE)

                    connection.contentLength
                    val data = ByteArray(4096)
                    var count: Int
                    while (inputStream.read(data).also { count = it } != -1
                    ) {
                        outputStream.write(data, 0, count)
                    }
                    // downloadCompleted is set only after the whole stream is copied; any
                    // exception before this point leaves it false and skips the rest of the copy.
                    downloadCompleted = true
                } catch (e: Exception) {
                }
                // Streams are closed and the connection is disconnected on both success and
                // failure, each only if it was created.
                try {
                    outputStream?.close()
                    inputStream?.close()
                } catch (ignored: IOException) {
                }
                if (connection != null) {
                    connection.disconnect()
                }
                val cb = extra as ScriptBridge
                if (downloadCompleted) {
                    // On success the file name is saved under the secondary key in "MyPreferences"
                    // with commit(), which writes synchronously, before the bridge gets true with
                    // the key and file name; on failure it gets false and two nulls.
                    val prefs = context.getSharedPreferences(
                        "MyPreferences", Context.MODE_PRIVATE
                    )
                    prefs.edit().putString(
                        download.secondary as String,
                        download.extra as String
                    ).commit()
                    TaskState.deliverResult(
                        cb, true, download.secondary as String,
                        download.extra as String
                    )
                } else {
                    TaskState.deliverResult(cb, false, null, null)
                }
            }

            10 -> {
                val this_ = owner as PlayerListenerBridge
                @Suppress("UNCHECKED_CAST")
                val adPlaybackTimings = (payload as ImmutableList.Builder<PeriodId>).build()
                val collector = this_.collector
                val exoPlayer = collector.player
                val storage = collector.queueTracker
                storage.queue = ImmutableList.copyOf(adPlaybackTimings)
                // With a non-empty queue, the first entry becomes the playing id and extra becomes
                // the reading id; for example, queue [p0, p1] sets playingId to p0. An empty queue
                // leaves both ids as they were.
                if (adPlaybackTimings.isNotEmpty()) {
                    storage.playingId = adPlaybackTimings[0]
                    storage.readingId = extra as PeriodId
                }

                // currentId is resolved from the player, queue, playing id and period only when
                // none is set yet, so an existing value is kept; the timeline is refreshed in
                // every case.
                if (storage.currentId == null) {
                    storage.currentId = PeriodQueueTracker.findCurrentId(
                        exoPlayer,
                        storage.queue,
                        storage.playingId,
                        storage.period
                    )
                }
                storage.updateTimeline(exoPlayer.currentTimeline())
            }

            11 -> {
                val dialog = owner as LinkDialog
                val webLink = payload as Uri
                val context = extra as Activity
                try {
                    dialog.dismiss()
                } catch (exc: Exception) {
                }
                try {
                    val i = Intent(Intent.ACTION_VIEW, webLink)
                    // A direct ACTION_VIEW launch is tried first and a chooser second; if both
                    // throw, the error is printed and the dialog is dismissed again, ignoring any
                    // errors.
                    try {
                        context.startActivity(i)
                    } catch (exc: Exception) {
                        context.startActivity(Intent.createChooser(i, null))
                    }
                } catch (t: Exception) {
                    t.printStackTrace()
                    try {
                        dialog.dismiss()
                    } catch (exc: Exception) {
                    }
                }
            }

            12 -> {
                val this_ = owner as SyncConfig
                val surfaceView = payload as SurfaceView
                val surface = surfaceView.rootSurfaceControl
                // Everything here runs only when the view has a root surface control; otherwise
                // the bound task in extra is not run.
                if (surface != null) {
                    val syncGroup = SurfaceSyncCompat.newSyncGroup()
                    this_.syncGroup = syncGroup
                    // checkState throws when the surface cannot be added to the new sync group,
                    // which is kept on the config; the bound task then runs before the transaction
                    // is applied to the surface.
                    Assertions.checkState(syncGroup.add(surface, SimpleTask(7)))
                    val runnable = extra as BoundTask
                    runnable.run()
                    SurfaceControlCompat.applyTransaction(
                        surface,
                        com.google.android.exoplayer2.source.mediaparser.a_2.j()
                    )
                }
            }

            14 -> {
                val this_ = owner as FullscreenAdController
                val adUnits = this_.adUnits
                AdUnitFormats.toAdFormat(adUnits)
                val coreAdUnit = this_.core as AdCore
                // An AdUnitTask event is posted on the core's event bus, and the show listener is
                // stored before a ready ad is requested.
                coreAdUnit.eventBus.post(AdUnitTask(adUnits, 20))
                val unit = payload as ShowListener
                this_.showListener = unit
                val response = this_.takeReadyAd(true)
                val satReporter = this_.taskRunner as TaskRunner
                // With no ready ad, a BoundTask is posted on the main runner; otherwise the ad is
                // shown through a posted kind 15 instance of this class.
                if (response == null) {
                    val action = BoundTask(this_, 28)
                    (satReporter as MainTaskRunner).post(action)
                } else {
                    val placement = response.ad as AdapterAd
                    val activity = extra as Activity
                    // The extra GroupTask is posted only when checkNetwork is set and the network
                    // name is not exactly "Outfit7"; equals is case-sensitive.
                    if (this_.checkNetwork && !(placement as NetworkAd).networkName.equals("Outfit7")) {
                        val a0 = GroupTask(16, this_, activity)
                        (satReporter as MainTaskRunner).post(a0)
                    }

                    val a0 = TaskRunnable(this_, placement, activity, 15)
                    // The response is marked EXPIRED and written back to the ad store in the same
                    // pass that queues the show.
                    response.state = AdState.EXPIRED
                    (this_.taskRunner as MainTaskRunner).post(a0)
                    (this_.adStore as AdStore).update(response)
                }
            }

            15 -> {
                val this_ = owner as FullscreenAdController
                val info = payload as AdapterAd
                // The ad is tracked before show, which receives this controller as its listener.
                this_.trackAd(info)
                info.show(extra as Activity, this_)
            }

            16 -> BaseViewabilityManager.a(
                owner as BaseViewabilityManager, payload as Application,
                extra as String
            )

            17 -> {
                val weakView = owner as WeakReference<*>
                val this_ = payload as TaskState
                val listener = extra as VisibilityCallback
                // The view is held weakly; once it has been collected the check does nothing and
                // is not posted again, which ends the polling.
                val view = weakView.get() as View?
                if (view != null) {
                    var isVisible = false
                    if (view.isShown) {
                        // Visible means shown, with a global visible rectangle that overlaps the
                        // full screen from Resources.getSystem(); for example, a view at 0,0 to
                        // 100,100 on a 1080x1920 display overlaps.
                        val clip = Rect()
                        view.getGlobalVisibleRect(clip)
                        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                        isVisible = clip.intersect(Rect(0, 0, screenWidth, screenHeight))
                    }
                    if (isVisible) {
                        // Visible checks add to state.number and hidden ones do not reset it, so
                        // visible, hidden, visible gives counts of 1, 1, 2 and the callback fires
                        // on the third check.
                        this_.number++
                    }
                    // At two visible checks the listener runs, the stored runnable is removed from
                    // the handler and target is cleared, which stops further reposts; below two,
                    // the stored runnable is reposted after 1000 ms.
                    if (this_.number >= 2) {
                        listener.invoke()
                        val checkVisIndRun =
                            this_.target as TaskRunnable?
                        if (checkVisIndRun != null) (this_.handler as Handler).removeCallbacks(
                            checkVisIndRun
                        )
                        this_.target = null
                    } else {
                        val checkVisIndRun =
                            this_.target as TaskRunnable?
                        if (checkVisIndRun != null) {
                            (this_.handler as Handler).postDelayed(checkVisIndRun, 1000L)
                        }
                    }
                }
            }

            18 -> {
                val container = owner as ViewGroup
                val this_ = extra as androidx.fragment.app.d_2
                container.endViewTransition(payload as View)
                this_.c.a_5.c(this_)
            }

            19 -> {
                val that = extra as androidx.fragment.app.o_2
                val first = (owner as E0).c
                val second = (payload as E0).c
                androidx.fragment.app.r0_2.a
                if (that.o) {
                    second.enterTransitionCallback
                } else {
                    first.enterTransitionCallback
                }
            }

            // This branch and the ones after it only cast the three arguments and hand them to a
            // single static method.
            20 -> {
                val ad = payload as com.applovin.impl.sdk.ad.b_2
                val callback = extra as AdLoadCallback
                a1_2.c(owner as a1_2, ad, callback)
            }

            21 -> {
                val pendingAds = payload as List<*>
                val callback = extra as AdLoadCallback
                a1_2.a(owner as a1_2, pendingAds, callback)
            }

            22 -> {
                val this_ = owner as com.applovin.impl.adview.a_2
                val instanceId = payload as String
                val adContentRect = extra as String
                com.applovin.impl.adview.a_2.m(this_, instanceId, adContentRect)
            }

            23 -> {
                val this_ = owner as d5_2
                val anyAd = payload as r4_2
                val listener = extra as q4_2.a_2
                d5_2.e(this_, anyAd, listener)
            }

            24 -> {
                val executor = payload as Executor
                val listener = extra as g4_2.b_2
                g4_2.a(owner as g4_2, executor, listener)
            }

            25 -> {
                val this_ = owner as MaxAdReviewListener
                val creativeId = payload as String
                val ad = extra as MaxAd
                l2_2.B(this_, creativeId, ad)
            }

            26 -> {
                val maxAdView = owner as MaxAdViewImpl
                val adView = payload as com.applovin.impl.mediation.ads.a_2.a_3
                val loadRequest = extra as com.applovin.impl.mediation.d_2.b_2
                MaxAdViewImpl.m(maxAdView, adView, loadRequest)
            }

            27 -> {
                val adRevenueListener = owner as MaxFullscreenAdImpl.b_2
                val adUnitId = payload as String
                val error = extra as MaxError
                MaxFullscreenAdImpl.b_2.a(adRevenueListener, adUnitId, error)
            }

            28 -> {
                val this_ = owner as s3_2
                val adUnitId = payload as String
                val runnable = extra as Runnable
                s3_2.d(this_, adUnitId, runnable)
            }

            else -> {
                // Any kind without its own branch, including 13, reaches this one, so owner must
                // be an s3_2, payload a View and extra a list for the casts to succeed.
                val this_ = owner as s3_2
                val anyView = payload as View
                val obstructions = extra as List<*>
                s3_2.g(this_, anyView, obstructions)
            }
        }
    }
}
