/*
 * Multiplexes many unrelated roles through one class: each constructor sets a numeric kind and
 * fills three untyped slots (target, callback, holder) with the objects that role needs, and each
 * method casts those slots back to the types it expects. A method therefore works only on an
 * instance built for its role; on any other instance the casts throw. Roles include a
 * crash-tolerant file writer (openWriteStream, then finishWrite), a codec set bound to a loudness
 * controller, getters and setters over a DrawState's params, MRAID and click listeners that
 * forward to an AdListener, a deep-link open handler with a fallback URL, and an install-referrer
 * listener.
 */
package app.ads.click

import ads.AdEventListener
import ads.ContextUtils
import analytics.ReferrerReporter
import android.app.Application
import android.content.ClipDescription
import android.content.Context
import android.location.LocationManager
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import animatables.AnimatableSource
import animation.PathAnimation
import audio.CodecParameterListener
import browser.ResultDispatcher
import browser.UrlOpener
import callbacks.FallbackOpenCallback
import callbacks.LocationState
import clicks.ClickCallback
import codecs.LoudnessUpdateForwarder
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.common.util.concurrent.MoreExecutors
import com.ironsource.M_2
import config.DrawSettings
import config.TrackingConfig
import content.ContentInfoSource
import deeplink.OpenResultListener
import deeplink.ResultCallback
import deeplink.UrlParser
import drawing.DrawHost
import drawing.DrawState
import drawing.DrawTransforms
import errors.BidmachineError
import errors.ErrorMapper
import external.ExternalLauncher
import iab.IabError
import impressions.ImpressionRunnable
import impressions.ImpressionTracker
import io.bidmachine.S_2
import io.bidmachine.TrackEventType
import io.bidmachine.UserAgentManager
import io.bidmachine.n0_2
import listeners.AdListener
import mraid.MraidController
import mraid.MraidViewListener
import network.TrackingRequest
import requests.OpenRequest
import results.ClickResultCallback
import runnables.HandlerTask
import sdk.SdkState
import shapes.MaskShape
import state.SessionInfo
import tasks.ResponseTask
import tracking.TrackRequest
import tracking.TrackResultCallback
import tracking.TrackingService
import values.StoredValue
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

// Bundles several small callbacks and helpers; `kind` selects the role an instance plays.
class AdActionHandler :
    AdEventListener,
    TrackResultCallback,
    DrawHost,
    InstallReferrerStateListener,
    MraidViewListener,
    ResultCallback,
    ContentInfoSource {
    /**
     * Role tag. Only toString reads it, where 1 selects the deep-link-request format. The
     * constructors set 0, 3, 5, 6, 7, 9, 11 or 12, and the general constructor accepts any value.
     */
    @JvmField
    val kind: Int

    /**
     * Main object of the role, for example the opened Uri for kind 11, the destination File for
     * kind 12, the codec set for kind 7, or a Context for the click listeners. It cannot be
     * reassigned after construction.
     */
    @JvmField
    val target: Any?

    @JvmField
    var callback: Any? = null

    /**
     * Role-dependent slot. updateAudioSession reassigns it, and a null value is a valid state for
     * the codec role.
     */
    @JvmField
    var holder: Any? = null

    /**
     * Stores the values unchecked. Callers must pass objects that match the casts of whichever
     * methods they will call.
     */
    constructor(target: Any?, callback: Any?, holder: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.callback = callback
        this.holder = holder
    }

    /**
     * Deep-link role: the Uri carries primaryTrackingUrl and fallbackUrl query parameters, and the
     * listener receives the outcome. Only the application context is kept, not the caller's
     * context.
     */
    constructor(context: Context, uri: Uri, listener: OpenResultListener) {
        kind = 11
        target = uri
        this.callback = listener
        val applicationContext = context.applicationContext
        holder = applicationContext
    }

    /**
     * For mask i, target[i] gets a PathAnimation from its path keyframes and callback[i] gets its
     * opacity animation, so both lists stay index-aligned with holder. An empty list gives two
     * empty lists.
     */
    constructor(masks: List<*>) {
        kind = 9
        holder = masks
        target = ArrayList<Any?>(masks.size)
        this.callback = ArrayList<Any?>(masks.size)
        for (index in 0 until masks.size) {
            @Suppress("UNCHECKED_CAST")
            val pathAnimations = target as ArrayList<Any?>
            val keyframes = (masks[index] as MaskShape).path
            pathAnimations.add(PathAnimation(keyframes.keyframes as List<*>))
            val opacity: AnimatableSource = (masks[index] as MaskShape).opacity
            @Suppress("UNCHECKED_CAST")
            (this.callback as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    /**
     * Tracking role. The callback map is concurrent, so it can be shared across threads.
     */
    constructor(service: TrackingService) {
        kind = 5
        target = service
        callback = ConcurrentHashMap<Any, Any>()
        holder = S_2()
    }

    /**
     * Writes go to a sibling "<path>.new", and "<path>.bak" is treated as an earlier copy to
     * restore. For data.json these are data.json.new and data.json.bak.
     */
    constructor(file: File) {
        kind = 12
        target = file
        callback = File(file.path + ".new")
        holder = File(file.path + ".bak")
    }

    /**
     * Codec role. holder stays null until updateAudioSession creates a controller, so codecs can
     * be tracked before any session exists.
     */
    constructor() {
        kind = 7
        val listener = CodecParameterListener.DEFAULT
        target = HashSet<Any?>()
        callback = listener
    }

    /**
     * Draw role. The DrawState's params back all the session, settings, tracking-config and
     * timestamp accessors.
     */
    constructor(drawState: DrawState) {
        kind = 6
        holder = drawState
        target = DrawTransforms.asDrawTransform(this)
    }

    constructor(context: Context, locationManager: LocationManager) {
        kind = 3
        holder = LocationState()
        target = context
        this.callback = locationManager
    }

    /**
     * The Handler binds to the calling thread's Looper. The !! throws on a thread that has none,
     * so this must be constructed on a looper thread.
     */
    constructor(owner: HandlerOwner) {
        kind = 0
        holder = owner
        target = Handler(Looper.myLooper()!!)
        callback = HandlerTask(this, 1)
    }

    @Throws(IOException::class)
    fun openWriteStream(): FileOutputStream {
        val file1: File = callback as File

        val originalFile: File = holder as File

        if (originalFile.exists()) {
            val baseFile = target as File
            if (baseFile.isDirectory && !baseFile.delete()) {
                baseFile.toString()
            }

            // Try to restore the original file.
            if (!originalFile.renameTo(baseFile)) {
                originalFile.toString()

                baseFile.toString()
            }
        }

        // A FileNotFoundException here usually means the parent directory is missing. It is
        // created once and the open is retried. If mkdirs or the retry fails, an IOException
        // naming the .new file is thrown.
        return try {
            FileOutputStream(file1)
        } catch (e: FileNotFoundException) {
            if (!file1.parentFile.mkdirs()) {
                throw IOException(M_2.k(file1, "Failed to create directory for "))
            }
            try {
                FileOutputStream(file1)
            } catch (f1: FileNotFoundException) {
                throw IOException(M_2.k(file1, "Failed to create new file "), f1)
            }
        }
    }

    /**
     * A null error is replaced by a generic "Failed to track URL" error. The list, the request and
     * the event's action value then come from the three slots.
     */
    override fun onTrackResult(errors: Any?) {
        val error = errors as BidmachineError?
        val err = error ?: BidmachineError.fromMessage("Failed to track URL")
        val actionValue = (holder as TrackEventType).actionValue
        S_2.a(target as ArrayList<*>, callback as TrackRequest, actionValue, err)
    }

    override fun onViewReady(put: MraidController?) {
        (callback as n0_2).c()
    }

    /**
     * IAB errors are mapped to the SDK's error type before reaching the AdListener. onLoadFailed
     * follows the same path.
     */
    override fun onShowFailed(code: IabError?) {
        val adError = ErrorMapper.fromIab(code)
        (callback as AdListener).onAdShowFailed(adError)
    }

    override fun onLoadFailed(error: IabError?) {
        val adError = ErrorMapper.fromIab(error)
        (callback as AdListener).onAdLoadFailed(adError)
    }

    /**
     * Receives whether opening the primary URI succeeded. A null result fails the Boolean cast.
     * For a URI with primaryTrackingUrl=X and fallbackUrl=Y: true sends a tracking request to the
     * normalized X and reports success; false opens Y and hands the original URI and listener to a
     * FallbackOpenCallback.
     */
    override fun execute(e: Any?) {
        val opened = e as Boolean
        val uri = target as Uri
        val callback = callback as OpenResultListener
        if (opened) {
            // Primary URL used successfully: ignore fallback URL and notify listener.
            val primaryUri = uri.getQueryParameter("primaryTrackingUrl")
            val trackingUrl = UrlParser.normalizeUrl(primaryUri)
            // The listener is told of success even when no tracking URL is present or it
            // normalizes to nothing.
            if (trackingUrl != null && trackingUrl.length > 0) {
                val request = TrackingRequest(trackingUrl, 4)
                val session = SdkState.session
                val userAgent: String?
                if (session != null) {
                    userAgent = UserAgentManager.getUserAgent(session.context)
                } else {
                    userAgent = null
                }
                // The User-Agent header is added only when an SDK session exists and yields a
                // non-empty agent. Otherwise the request goes out without it.
                if (!TextUtils.isEmpty(userAgent)) {
                    @Suppress("UNCHECKED_CAST")
                    (request.headers as HashMap<Any?, Any?>).put("User-Agent", userAgent)
                }
                request.send()
            }
            ResultDispatcher.dispatch(true, callback)
        } else {
            // Primary URL failed: try the fallback url, then notify outcome to listener.
            val fallbackUriString = uri.getQueryParameter("fallbackUrl")
            if (fallbackUriString == null || fallbackUriString.length == 0) {
                // missing or empty fallbackUrl: notify failure
                ResultDispatcher.dispatch(false, callback)
                return
            }
            // The fallback is opened with the application context kept by the deep-link
            // constructor.
            val fallbackUri = UrlParser.parseUri(fallbackUriString)
            if (fallbackUri == null) {
                // fallbackUrl is malformed: notify failure
                ResultDispatcher.dispatch(false, callback)
                return
            }
            // fallbackUrl is valid: try it and pass listener to the next fallback
            UrlOpener.openUri(holder as Context, fallbackUri, FallbackOpenCallback(uri, callback, false))
        }
    }

    override fun getContentInfo(): Any? = null

    /**
     * Picks the context in this order: the host's activity, then the host's context, then target.
     * If none resolves, the request is silently dropped.
     */
    override fun onOpenRequest(controller: MraidController, request: OpenRequest?) {
        val host = controller.host
        var context: Context?
        if (host == null) {
            context = null
        } else {
            // Prefer the host's activity, then the host's own context.
            context = host.findActivity()
            if (context == null) {
                context = host.context
            }
        }
        val openContext = ContextUtils.resolveContext(context ?: target as Context?, null)
        if (openContext != null) {
            ExternalLauncher.open(openContext, request)
        }
    }

    override fun getDescription(): ClipDescription? = callback as ClipDescription?

    override fun onUrlClick(requestId: String?, error: ClickCallback?) {
        (callback as AdListener).onAdClicked()
        // Each click path wraps the caller's callback with its own number: 3 here, 5 for primary
        // launch and 4 for secondary launch. Every path first reports the click to the AdListener.
        val error2 = ClickResultCallback(error, 3)
        UrlOpener.openUrl(target as Context?, requestId, error2)
    }

    override fun onExpired(error: IabError?) {
        (callback as AdListener).onAdExpired()
    }

    override fun onPrimaryLaunchClick(requestId: String, error: ClickCallback?) {
        (callback as AdListener).onAdClicked()
        val error2 = ClickResultCallback(error, 5)
        val context = target as Context
        val launcher = UrlOpener.primaryLauncher
        net.pubnative.lite.sdk.a_2.a(launcher, context, requestId, error2)
    }

    override fun getContentUri(): Uri? = target as Uri?

    override fun requestPermission() {
    }

    override fun getLinkUri(): Uri? = holder as Uri?

    override fun onFinished(event: MraidController) {
        // Impression tracking and b() happen only if the ad was actually shown. a() runs in both
        // cases, after them.
        val shown = event.shown.get()
        val listener = callback as AdListener
        if (shown) {
            val pend = holder as ImpressionTracker?
            if (pend != null) {
                // The impression runnable is posted to the main thread, not run on the calling
                // thread.
                ContextUtils.runOnMain(ImpressionRunnable(pend, 1))
            }
            (listener as n0_2).b()
        }
        (listener as n0_2).a()
    }

    override fun onSecondaryLaunchClick(requestId: String, error: ClickCallback?) {
        (callback as AdListener).onAdClicked()
        val error2 = ClickResultCallback(error, 4)
        val context = target as Context
        val launcher = UrlOpener.secondaryLauncher
        net.pubnative.lite.sdk.a_2.a(launcher, context, requestId, error2)
    }

    /**
     * A disconnect ends the client connection; no reconnect is attempted.
     */
    override fun onInstallReferrerServiceDisconnected() {
        (target as InstallReferrerClient).endConnection()
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        ReferrerReporter.logger.log("google onInstallReferrerSetupFinished: responseCode=$responseCode")
        // A one-off single-thread executor runs the response task off the callback thread.
        // shutdown still lets that queued task finish, after which the thread ends, so no executor
        // outlives the callback.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(ResponseTask(responseCode, 2, this))
        executor.shutdown()
    }

    override fun onShown() {
        (callback as AdListener).onAdShown()
    }

    override fun onSuccess(s: Any?) {
        val value = s as String?
    }

    /**
     * Completes openWriteStream's write. A null stream is a no-op. sync forces the bytes to disk
     * before the rename, so the target never points at unsynced data. Errors from sync and close
     * are swallowed.
     */
    fun finishWrite(wrote: FileOutputStream?) {
        if (wrote == null) return
        try {
            wrote.fd.sync()
        } catch (e: IOException) {
        }
        try {
            wrote.close()
        } catch (e: IOException) {
        }
        val file1 = callback as File
        // On a failed rename, the target is unchanged and the new data remains in the .new file.
        if (!file1.renameTo(target as File)) {
            Objects.toString(file1)
        }
    }

    /**
     * This and the other DrawState accessors below require the draw role. Each reads or writes the
     * shared params object directly.
     */
    fun getSessionInfo() = (holder as DrawState).params.sessionInfo

    fun getSettings() = (holder as DrawState).params.settings

    fun getCallbackValue() = callback as StoredValue?

    override fun toString(): String {
        // Kind 1 prints the URI, action and MIME type from target, callback and holder, skipping
        // nulls. With only a URI the output is "NavDeepLinkRequest{ uri=… }".
        when (kind) {
            1 -> {
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = target as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                val action = callback as String?
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                val mimeType = holder as String?
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                return builder.append(" }").toString()
            }
            else -> return super.toString()
        }
    }

    fun getTrackingConfig() = (holder as DrawState).params.trackingConfig

    fun getTimestampValue() = (holder as DrawState).params.timestamp

    /**
     * The controller is touched only for codecs that were tracked. Before any session exists, this
     * only removes the codec from the set.
     */
    fun unregisterCodec(codec: MediaCodec) {
        if ((target as HashSet<*>).remove(codec)) {
            val controller = holder as LoudnessCodecController?
            if (controller != null) {
                controller.removeMediaCodec(codec)
            }
        }
    }

    // Replaces the loudness controller for the new audio session and re-registers the tracked codecs.
    fun updateAudioSession(sessionId: Int) {
        // The old controller is closed and cleared first, so holder never refers to a closed
        // controller if create fails.
        val current = holder as LoudnessCodecController?
        if (current != null) {
            current.close()
            holder = null
        }
        // With the direct executor, loudness updates run on whichever thread delivers them and go
        // straight to the forwarder.
        val controller = LoudnessCodecController.create(
            sessionId,
            MoreExecutors.directExecutor(),
            LoudnessUpdateForwarder(this, 1),
        )
        holder = controller
        // Codecs the new controller rejects are dropped, so the set always matches the
        // controller's registrations.
        val iterator = (target as HashSet<*>).iterator()
        while (iterator.hasNext()) {
            if (!controller.addMediaCodec(iterator.next() as MediaCodec)) {
                iterator.remove()
            }
        }
    }

    fun setSessionInfo(sessionInfo: SessionInfo) {
        (holder as DrawState).params.sessionInfo = sessionInfo
    }

    fun setSettings(settings: DrawSettings) {
        (holder as DrawState).params.settings = settings
    }

    /**
     * Replaces the callback slot whatever the role, which changes what the listener methods cast
     * it to.
     */
    fun setCallback(newCallback: StoredValue) {
        callback = newCallback
    }

    fun setTrackingConfig(trackingConfig: TrackingConfig) {
        (holder as DrawState).params.trackingConfig = trackingConfig
    }

    fun setTimestamp(timestamp: Long) {
        (holder as DrawState).params.timestamp = timestamp
    }

    companion object {
        /**
         * Shared static slot. This class never assigns it.
         */
        @JvmField
        var instance: AdActionHandler? = null

        @JvmStatic
        fun trackSavedOpenUri(handler: AdActionHandler?, application: Application) {
            val openUri = application.getSharedPreferences("install-openUri", 0).getString("openUri", null)
            if (openUri != null) {
                ReferrerReporter.report(openUri, "intent", -1L, -1L, null, -1L, -1L)
            }
        }
    }
}
