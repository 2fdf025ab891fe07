/*
 * Implements many unrelated callback, factory and adapter interfaces over just two untyped slots,
 * primary and secondary, and casts them to whatever each method needs. Which methods work depends
 * on the constructor used: a QueueNode linked queue (head in primary, tail in secondary), a
 * MediaCodec adapter with an optional LoudnessManager, ad-loader listeners that forward to a load
 * callback and store the loaded ad in a holder, a SqlDriver wrapper that opens connections under
 * thread and file locks, and reflective extractor factories that give up after a missing class.
 * Calling a method that does not match how the instance was built fails with a ClassCastException
 * or NullPointerException on the first cast. All synchronized members share this object's monitor,
 * and the extractor factories lock on the AtomicBoolean in secondary.
 */
package util

import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.Surface

import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat

import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoaderListener
import com.unity3d.ironsourceads.rewarded.RewardedAd
import com.unity3d.ironsourceads.rewarded.RewardedAdLoaderListener

import io.bidmachine.UserAgentManager
import io.bidmachine.a_2

import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import actionmode.ActionModeCallback
import actionmode.ActionModeHandle
import banner.BannerAdView2
import bannercallbacks.BannerLoadCallback
import checks.Checks
import codec.CodecAdapter
import common.CompletionListener
import common.ResultCallback
import common.Utils
import connection.ConnectionManager
import crypto.CryptoData
import dispatching.CallbackExecutor
import errors.AdErrors
import extractors.ContainerExtractor
import failuretasks.FailureTask
import fallback.FallbackExtractor
import fetching.FetchResult
import fetchlisteners.FetchListener
import filtering.FilteringParser
import frameadapters.FrameRenderedAdapter
import frames.FrameInfo
import framevalues.FrameValue
import fullscreencallbacks.FullscreenLoadCallback
import holders.BannerAdHolder
import holders.InterstitialAdHolder
import holders.RewardedAdHolder
import http.HttpRequest
import linkedqueue.QueueNode
import loaderror.LoadError
import ads.imageloader.LoadCallback
import locking.DatabaseLock
import loudness.LoudnessManager
import menu.MenuEntry
import menu.MenuState
import model.NetworkRequest
import model.PrivacyInfo
import parsing.Parser
import playlist.DefaultParserFactory
import playlist.MediaPlaylist
import playlist.ParserFactory
import playlist.PlaylistParser
import playlist.VariantPlaylist
import rendering.FrameRenderedListener
import requestqueue.QueueListener
import requestqueue.QueueRunnable
import requestqueue.RequestQueue
import results.ResultStore
import rewardedlisteners.WeakRewardedListener
import sdk.SdkState
import sqlite.SqlConnection
import sqlite.SqlDriver
import state.StateHolder
import statevalue.StateValue
import successtasks.SuccessTask
import tracking.TrackingReporter
import app.ads.adapter.WeakAdListener
import weaklisteners.WeakInterstitialListener

open class CodecWrapper : ActionModeCallback, ParserFactory, LoadCallback, CodecAdapter, BannerAdLoaderListener,
    InterstitialAdLoaderListener, RewardedAdLoaderListener, QueueListener, ResultCallback, SqlDriver {
    /**
     * First untyped slot; depending on the constructor it holds the queue head, a MediaCodec, a
     * load callback, a delegate SqlDriver, a reusable FrameInfo, an a_2 loader or a wrapped
     * delegate.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second untyped slot; depending on the constructor it holds the queue tail, a
     * LoudnessManager, an ad holder, a ConnectionManager, a filter list or the AtomicBoolean that
     * disables extension lookup.
     */
    @JvmField
    var secondary: Any? = null

    constructor(secondary: Any?) {
        this.secondary = secondary
    }

    constructor(secondary: Any?, primary: Any?) {
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Takes primary first, unlike the two-argument constructor, which takes secondary first; the
     * flag is not stored.
     */
    constructor(primary: Any?, secondary: Any?, flag: Boolean) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * primary gets a reusable FrameInfo that fillSample overwrites on each call, and secondary
     * starts null, so the default resolveSample returns null until it is set.
     */
    constructor() {
        primary = FrameInfo()
        secondary = null
    }

    /**
     * Wraps actual as a SqlDriver: open() delegates to it and then configures each connection
     * through manager.
     */
    constructor(manager: ConnectionManager?, actual: SqlDriver) {
        secondary = manager
        primary = actual
    }

    constructor(
        mediaCodecHandle: MediaCodec,
        loudnessManager: LoudnessManager?
    ) {
        primary = mediaCodecHandle
        secondary = loudnessManager
        // On API 35 and up the codec is registered with the loudness controller; it goes into the
        // manager's set when there is no controller or the controller accepted it, and checkState
        // fails if the set already held this codec.
        if (Build.VERSION.SDK_INT >= 35 && loudnessManager != null) {
            val controller = loudnessManager.controller as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(mediaCodecHandle)) {
                Checks.checkState((loudnessManager.codecs as HashSet<MediaCodec>).add(mediaCodecHandle))
            }
        }
    }

    /**
     * secondary starts false and turns true once the extension class is found missing, after which
     * the extractor factories return null without looking again.
     */
    constructor(loader: a_2) {
        primary = loader
        secondary = AtomicBoolean(false)
    }

    constructor(loader: a_2, flag: Boolean) {
        primary = loader
        secondary = AtomicBoolean(false)
    }

    constructor(unused: Int)

    /** Waits up to one second while the queue is empty, then removes and returns the head. */
    @Synchronized
    @Throws(InterruptedException::class)
    fun takeHead(): QueueNode? {
        // Waits only once, for up to 1000 ms or until appendHead's notifyAll; the monitor is
        // released while waiting, and removeHead can still return null if nothing arrived.
        if (primary == null) {
            (this as Object).wait(1000)
        }
        return removeHead()
    }

    @Synchronized
    fun appendHead(node: QueueNode) {
        // secondary is the tail: a non-null tail gets the node linked after it, and the node
        // becomes the new tail, so nodes leave in the order they were added.
        val tail = secondary as QueueNode?
        if (tail != null) {
            tail.next = node
            this.secondary = node
        } else {
            // Head and tail must be both null or both set; a head without a tail means the list
            // state is inconsistent.
            if (primary != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            this.secondary = node
            primary = node
        }
        (this as Object).notifyAll()
    }

    @Synchronized
    fun removeHead(): QueueNode? {
        val head = primary as QueueNode?
        if (head != null) {
            primary = head.next
            // Clearing the tail when the last node leaves keeps head and tail null together, so
            // the next appendHead starts a fresh list.
            if (primary == null) {
                this.secondary = null
            }
        }
        return head
    }

    override fun showLoading() {
        // primary holds a WeakAdListener whose reference may already be cleared; in that case the
        // event is dropped without error.
        val bannerAdView = (primary as WeakAdListener?)!!.reference.get() as BannerAdView2?
        if (bannerAdView != null) {
            bannerAdView.showLoadingView()
        }
    }

    /**
     * Also reached from onNext when no request is pending.
     */
    override fun onComplete() {
        (secondary as RequestQueue).finish()
    }

    override fun onReady() {
        val bannerAdView = (primary as WeakAdListener?)!!.reference.get() as BannerAdView2?
        bannerAdView?.hideLoadingView()
    }

    override fun onClicked() {
        val bannerAdView = (primary as WeakAdListener?)!!.reference.get() as BannerAdView2?
        if (bannerAdView != null) {
            bannerAdView.notifyAdClicked()
        }
    }

    override fun onNext() {
        val queue = secondary as RequestQueue?
        if (queue!!.pending.peek() != null) {
            queue.prepareNext()
            Utils.post(queue.handler, QueueRunnable(queue, 2))
        } else {
            onComplete()
        }
    }

    /**
     * Returns false for every load error.
     */
    override fun onFailed(error: LoadError): Boolean {
        return false
    }

    override fun prepareMenu(mode: ActionModeHandle, menu: Menu): Boolean {
        // Requests fresh insets on the content root before the delegate prepares the menu.
        ViewCompat.requestApplyInsets((secondary as LazyMap).contentRoot)
        return (primary as ActionModeCallback?)!!.prepareMenu(mode, menu)
    }

    /** Decrements the block count. */
    fun unblock2() {
        synchronized(this) {
            (primary as AtomicInteger).decrementAndGet()
            // The counter is decremented before the check, so a count below zero (more unblock2
            // calls than successful tryBlock calls) throws with the counter already negative.
            if ((primary as AtomicInteger).get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    /**
     * Wraps the default factory's parser in a FilteringParser that uses the list held in
     * secondary, which may be null.
     */
    override fun createParser(): Parser =
        FilteringParser((primary as DefaultParserFactory).createParser(), secondary as List<*>?)

    /**
     * Passing render=false drops the frame instead of showing it.
     */
    override fun discardOutputBuffer(bufferIndex: Int) {
        (primary as MediaCodec).releaseOutputBuffer(bufferIndex, false)
    }

    override fun onRequest(networkRequest: NetworkRequest) {
        (secondary as RequestQueue?)!!.process(networkRequest)
    }

    override fun createMenu(mode: ActionModeHandle, menuState: MenuState): Boolean {
        return (primary as ActionModeCallback?)!!.createMenu(mode, menuState)
    }

    override fun onPrivacySheet(privacyInfo: PrivacyInfo) {
        val bannerAdView = (primary as WeakAdListener?)!!.reference.get() as BannerAdView2?
        if (bannerAdView != null) {
            bannerAdView.onOpenPrivacySheet(privacyInfo)
        }
    }

    override fun createParser(
        variantPlaylist: VariantPlaylist,
        mediaPlaylist: MediaPlaylist
    ): Parser {
        val parser = PlaylistParser(variantPlaylist, mediaPlaylist)
        val filter = secondary as List<*>?
        return FilteringParser(parser, filter)
    }

    override fun supportsPooling() = (primary as SqlDriver?)!!.supportsPooling()

    /**
     * Delegates first, then cancels a pending popup, fades out the mode view, notifies the
     * listener and clears the action mode, and finally refreshes insets and state.
     */
    override fun finishMode(mode: ActionModeHandle) {
        (primary as ActionModeCallback?)!!.finishMode(mode)
        val delegate = (secondary as LazyMap?)!!
        // Removes the pending show-popup runnable so it cannot run after the mode has finished.
        if (delegate.modePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showPopupRunnable)
        }
        if (delegate.modeView != null) {
            // Cancels any fade still running before starting a new fade to alpha 0; FadeListener
            // gets this wrapper with mode 2.
            val previous = delegate.fadeAnimation
            previous?.cancel()
            val animation = ViewCompat.animate(delegate.modeView!!)
            animation.alpha(0.0f)
            delegate.fadeAnimation = animation
            animation.setListener(FadeListener(this, 2))
        }
        (delegate.callback as ActionModeListener).onSupportActionModeFinished(delegate.actionMode)
        // Cleared only after the listener call, so the listener still receives the finished action
        // mode.
        delegate.actionMode = null
        ViewCompat.requestApplyInsets(delegate.contentRoot)
        delegate.refreshState()
    }

    override fun handleMenuEntry(mode: ActionModeHandle, menuEntry: MenuEntry) =
        (primary as ActionModeCallback?)!!.handleMenuEntry(mode, menuEntry)

    /**
     * Both this and unblock2 run under this object's monitor; when the flag in secondary is set it
     * returns false and leaves the counter in primary unchanged.
     */
    fun tryBlock(): Boolean {
        synchronized(this) {
            val blocked = secondary as AtomicBoolean?
            if (blocked!!.get()) {
                return false
            } else {
                (primary as AtomicInteger?)!!.incrementAndGet()
                return true
            }
        }
    }

    override fun onBannerAdLoadFailed(error: IronSourceError) {
        // The IronSource error is converted to the app's ad error type before the callback sees
        // it.
        val adError = AdErrors.toAdError(error)
        (primary as BannerLoadCallback).onLoadFailed(adError)
    }

    override fun onBannerAdLoaded(bannerAdView: BannerAdView) {
        val callback = primary as BannerLoadCallback
        // The ad view holds the callback only weakly, and the holder already has the view by the
        // time onLoaded runs.
        bannerAdView.setListener(WeakAdListener(3, WeakReference(callback)))
        (secondary as BannerAdHolder).adView = bannerAdView
        callback.onLoaded()
    }

    /**
     * A timeout of 0 means no waiting; a negative index means no input buffer is free right now.
     */
    override fun dequeueInputBufferIndex() = (primary as MediaCodec).dequeueInputBuffer(0)

    override fun dequeueOutputBufferIndex(bufferInfo: MediaCodec.BufferInfo): Int {
        while (true) {
            // INFO_OUTPUT_BUFFERS_CHANGED is skipped and the loop polls again, so callers get
            // either a buffer index or one of the other INFO_ codes, such as INFO_TRY_AGAIN_LATER
            // or INFO_OUTPUT_FORMAT_CHANGED.
            val index = (primary as MediaCodec).dequeueOutputBuffer(bufferInfo, 0)
            if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                continue
            }
            return index
        }
    }

    override fun setOnFrameRenderedListener(listener: FrameRenderedListener, handler: Handler) {
        // FrameRenderedAdapter is given this wrapper, the listener and mode 3, and callbacks run
        // on handler.
        val adapter = FrameRenderedAdapter(this, listener, 3)
        (primary as MediaCodec).setOnFrameRenderedListener(adapter, handler)
    }

    override fun detachOutputSurface() {
        (primary as MediaCodec).detachOutputSurface()
    }

    override fun flush() {
        (primary as MediaCodec).flush()
    }

    override fun getInputBuffer(bufferIndex: Int): ByteBuffer? {
        return (primary as MediaCodec).getInputBuffer(bufferIndex)
    }

    override fun getOutputBuffer(bufferIndex: Int): ByteBuffer? {
        return (primary as MediaCodec).getOutputBuffer(bufferIndex)
    }

    override fun getOutputFormat() = (primary as MediaCodec).getOutputFormat()

    /**
     * The offset is always 0, and timeUs and flags are passed in MediaCodec's order (offset, size,
     * presentationTimeUs, flags), which differs from this method's parameter order.
     */
    override fun queueInputBuffer(index: Int, size: Int, flags: Int, timeUs: Long) {
        (primary as MediaCodec).queueInputBuffer(index, 0, size, timeUs, flags)
    }

    override fun queueSecureInputBuffer(index: Int, cryptoData: CryptoData, timeUs: Long, flags: Int) {
        // Uses the platform crypto info carried by cryptoData, again with an input offset of 0.
        val cryptoInfo = cryptoData.cryptoInfo
        (primary as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo, timeUs, flags)
    }

    override fun onInterstitialAdLoadFailed(error: IronSourceError) {
        val adError = AdErrors.toAdError(error)
        (primary as FullscreenLoadCallback).onLoadFailed(adError)
    }

    override fun onInterstitialAdLoaded(interstitialAd: InterstitialAd) {
        val callback = primary as FullscreenLoadCallback
        interstitialAd.setListener(WeakInterstitialListener(3, WeakReference(callback)))
        (secondary as InterstitialAdHolder).ad = interstitialAd
        callback.onLoaded()
    }

    /**
     * When the result is true, the Uri's fallbackTrackingUrl query parameter is normalized and
     * sent as an HttpRequest; the result is reported to the CompletionListener whether or not a
     * request was sent.
     */
    override fun execute(value: Any?) {
        val result = value as Boolean
        if (result) {
            val fallbackUrl = (primary as Uri).getQueryParameter("fallbackTrackingUrl")
            val url = Utils.normalize(fallbackUrl)
            // A missing or empty normalized URL skips the request.
            if (url != null && url.length > 0) {
                val request = HttpRequest(url, 4)
                val appInfo = SdkState.appInfo
                // The User-Agent header is added only when SDK app info exists and yields a
                // non-empty agent string.
                val userAgent = if (appInfo != null) UserAgentManager.getUserAgent(appInfo.context) else null
                if (!TextUtils.isEmpty(userAgent)) {
                    (request.headers as HashMap<String, String?>).put("User-Agent", userAgent)
                }
                request.send()
            }
        }
        TrackingReporter.report(result, secondary as CompletionListener?)
    }

    /**
     * The default ignores frameInfo and returns the fixed FrameValue in secondary; subclasses can
     * override this to compute a value from the filled FrameInfo.
     */
    open fun resolveSample(
        frameInfo: FrameInfo?,
    ): Any? = secondary as FrameValue?

    fun fillSample(
        startFrame: Float, endFrame: Float,
        startValue: Any?, endValue: Any?, linearProgress: Float, interpolatedProgress: Float, overallProgress: Float
    ): Any? {
        // The same FrameInfo is reused on every call, so values from an earlier call are
        // overwritten before resolveSample sees it.
        val frameInfo = primary as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return resolveSample(frameInfo)
    }

    override fun open(fileName: String): SqlConnection {
        val manager = secondary as ConnectionManager
        var path = fileName
        // ':memory:' is kept as is; any other name becomes an absolute path in the context's
        // database directory, for example 'app.db' resolves under the app's databases folder.
        if (path != ":memory:") {
            path = manager.configuration.context.getDatabasePath(path).absolutePath
        }
        // The boolean passed to DatabaseLock is true only for a file database on a manager that is
        // neither configured nor initializing.
        val lock =
            DatabaseLock(path, !manager.configured && !manager.initializing && path != ":memory:")
        val threadLock = lock.threadLock
        // The thread lock covers the whole open, including configuration, and the outer finally
        // releases it even when locking, opening or configuring throws.
        threadLock.lock()
        try {
            val fileLock = lock.fileLock
            if (fileLock != null) {
                try {
                    // Any failure to take the file lock is rethrown with the resolved path in the
                    // message.
                    fileLock.acquire()
                } catch (e: Throwable) {
                    throw IllegalStateException(
                        "Unable to open database '" + path
                                + "'. Was a proper path / name used in Room's database builder?", e
                    )
                }
            }
            try {
                // initializing is true only while configureDatabase below is running, so an open
                // call that arrives here during configuration fails.
                if (manager.initializing) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                val connection = (primary as SqlDriver).open(path)
                // An unconfigured manager runs configureDatabase on this connection, and
                // initializing is reset in finally even if that throws; a configured manager
                // passes the connection to configurationConnection instead.
                if (!manager.configured) {
                    try {
                        manager.initializing = true
                        manager.configureDatabase(connection)
                    } finally {
                        manager.initializing = false
                    }
                } else {
                    manager.configurationConnection(connection)
                }
                return connection
            } finally {
                // The file lock's channel is closed on success and on failure alike.
                if (fileLock != null) {
                    val channel = fileLock.channel
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            fileLock.channel = null
                        }
                    }
                }
            }
        } finally {
            threadLock.unlock()
        }
    }

    /**
     * The result is stored before the latch counts down, so a thread waiting on the latch sees it
     * after being released.
     */
    fun deliverResult(result: HashMap<*, *>?) {
        (secondary as ResultStore).result = result
        (primary as CountDownLatch).countDown()
    }

    override fun setOutputSurface(surface: Surface) {
        (primary as MediaCodec).setOutputSurface(surface)
    }

    override fun setParameters(params: Bundle) {
        (primary as MediaCodec).setParameters(params)
    }

    override fun setVideoScalingMode(scalingMode: Int) {
        (primary as MediaCodec).setVideoScalingMode(scalingMode)
    }

    override fun onRewardedAdLoadFailed(error: IronSourceError) {
        val adError = AdErrors.toAdError(error)
        (primary as FullscreenLoadCallback).onLoadFailed(adError)
    }

    override fun onRewardedAdLoaded(rewardedAd: RewardedAd) {
        val callback = primary as FullscreenLoadCallback
        rewardedAd.setListener(WeakRewardedListener(3, WeakReference(callback)))
        (secondary as RewardedAdHolder).ad = rewardedAd
        callback.onLoaded()
    }

    fun createExtractor(vararg args: Any?): ContainerExtractor? {
        val disabled = secondary as AtomicBoolean
        var constructor: Constructor<*>? = null
        // Lookup runs under the flag's lock; a ClassNotFoundException sets the flag permanently so
        // later calls return null, while any other exception is rethrown and leaves the flag clear
        // for another try.
        synchronized(disabled) {
            if ((secondary as AtomicBoolean).get()) {
                constructor = null
            } else {
                try {
                    constructor = (primary as a_2).b()
                } catch (e: ClassNotFoundException) {
                    // Extension not found.
                    (secondary as AtomicBoolean).set(true)
                    constructor = null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        // A null constructor means the extension is unavailable; instantiation with the caller's
        // arguments happens outside the lock.
        val found = constructor ?: return null
        try {
            return found.newInstance(*args) as ContainerExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Uses the same lookup and the same AtomicBoolean as createExtractor, so a missing class
     * disables both methods on this instance.
     */
    fun createFallbackExtractor(vararg args: Any?): FallbackExtractor? {
        val disabled = secondary as AtomicBoolean
        var constructor: Constructor<*>? = null
        synchronized(disabled) {
            if ((secondary as AtomicBoolean).get()) {
                constructor = null
            } else {
                try {
                    constructor = (primary as a_2).b()
                } catch (e: ClassNotFoundException) {
                    // Extension not found.
                    (secondary as AtomicBoolean).set(true)
                    constructor = null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        val found = constructor ?: return null
        try {
            return found.newInstance(*args) as FallbackExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    fun dispatchEvent(event: FetchResult) {
        val status = event.status
        val executor = secondary as CallbackExecutor
        val listener = primary as FetchListener?
        if (status == 0) {
            executor.execute(SuccessTask(5, listener, event.value))
        } else {
            executor.execute(FailureTask(status, 3, listener))
        }
    }

    fun setPaddingInsets(left: Int, top: Int, right: Int, bottom: Int) {
        val card = secondary as CardView
        // Copies the insets into d, then passes each inset plus the matching side of c to
        // CardView.a; for example, left 4 with c.left 2 passes 6.
        card.d.set(left, top, right, bottom)
        val padding = card.c
        CardView.a(card, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom)
    }

    override fun release() {
        val loudnessManager = secondary as LoudnessManager?
        val codec = primary as MediaCodec
        try {
            // Only on API 30 to 32 is the codec stopped before release; the finally block still
            // unregisters it from the loudness manager on API 35 and up and releases it even if
            // stop throws.
            if (Build.VERSION.SDK_INT in 30..32) {
                codec.stop()
            }
        } finally {
            if (Build.VERSION.SDK_INT >= 35 && loudnessManager != null) {
                loudnessManager.removeCodec(codec)
            }
            codec.release()
        }
    }

    /**
     * Renders the buffer at the given timestamp in nanoseconds instead of dropping it.
     */
    override fun releaseOutputBuffer(bufferIndex: Int, renderTimestampNs: Long) {
        (primary as MediaCodec).releaseOutputBuffer(bufferIndex, renderTimestampNs)
    }

    /**
     * Reads the holder's current value on each call, so it can be null before the holder has a
     * value.
     */
    fun getLazyState(): StateValue? {
        return (secondary as StateHolder).value as StateValue?
    }
}
