package app.bridge

import app.view.AudioAttributesApi29
import app.view.StartUpCallbackHolder
import app.view.CallResults
import app.view.LogLevels

import app.dispatch2.ResultHandler

import app.ads.AdCallback
import app.ads.AdEventListener
import app.ads.AdUnitListener

import app.splash.ValueReader

import app.imageloader.ImageViewTask
import app.imageloader.MainThreadPoster
import app.imageloader.RequestTracker

import app.media.MimeTypeUtil

import app.platform.Platform

import app.webkit.compat.JsReplyProxyPeer
import app.webkit.compat.PeerFactory
import app.webkit.compat.StartUpTrace
import app.webkit.compat.WebViewFeatures

import app.core.LoadCallback

import app.http.HttpCall
import app.http.HttpCallback
import app.http.HttpResponse
import app.http.ResponseReceiver

import app.events.StatusListener

import app.image.ImageLoadListener
import app.image.ImageRequest
import app.image.KindRunnable

import app.video.ProgressListener

import app.ads.cache.AdLoadListener
import app.ads.cache.AdSlotRequest

import app.sqlite.SqlProgram
import app.sqlite.SqlQuery

import app.room.BoundQuery

import app.support.PendingAd
import app.support.VastLogger

import app.vast.PlaybackErrors

import app.ads.loader.AdLoadState

import app.reflect.BiPredicateHandler
import app.reflect.PredicateHandler

import app.functions.BiPredicateFunction
import app.functions.PredicateFunction

import app.webkit.BoundaryCasts

import app.webkit.port.WebMessagePortAdapter

import app.webkit.api.PostMessageListener
import app.webkit.api.WebMessageData

import app.holders.ValueBundle

import app.ads.reward.CachedRewardedAd
import app.ads.reward.RewardedAdHolder

import app.diagnostics.ErrorReporter

import app.ads.store.AdStore

import app.ads.interstitial.CachedAd

import app.text.TextViewHelper

import app.audio.AudioAttributesApi32
import app.audio.AudioSpec

import android.content.Context
import android.content.res.Resources
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView
import android.widget.TextView

import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.ixtenix.inventory.api.core.AdUnits
import com.vungle.ads.C_2
import com.vungle.ads.J0_2
import com.vungle.ads.z_2
import com.vungle.mediation.VungleInterstitialAdapter

import io.bidmachine.iab.vast.activity.e_2
import io.bidmachine.media3.common.b_2

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface

// kind tells which of the callback roles this instance serves; target is the object that role works on.
class CallbackHolder(@JvmField val target: Any?, @JvmField val kind: Int) :
    HttpCallback,
    StatusListener,
    ImageLoadListener,
    ProgressListener,
    AdLoadListener,
    AdCallback,
    AdUnitListener,
    AdEventListener,
    SqlQuery,
    OnUserEarnedRewardListener,
    WebMessageListenerBoundaryInterface,
    WebViewStartUpCallbackBoundaryInterface,
    z_2,
    LoadCallback {

    /**
     * Kind 14 keeps the system audio service as target; the safe cast stores null rather than
     * throwing when the returned service is not an AudioManager.
     */
    constructor(context: Context) : this(
        target = context.getSystemService("audio") as? AudioManager, kind = 14
    )

    /**
     * Kind 1 starts with an empty copy-on-write list, which log reads as its listener list; the
     * tag argument is not stored.
     */
    constructor(tag: String?) : this(target = CopyOnWriteArrayList<Any>(), kind = 1)

    /**
     * Kind 23 keeps a ValueReader built with 22, which toBoolean, toFloat and toText all read
     * through.
     */
    constructor() : this(
        target = ValueReader(22), kind = 23
    )

    /**
     * Kind 29 keeps the Resources that getRoleDescription, describeFormat and joinNonEmpty use to
     * look up their track label strings.
     */
    constructor(resources: Resources) : this(target = resources, kind = 29)

    /**
     * Kind 24 builds the AudioAttributes once, here, so target already holds the finished object
     * rather than the AudioSpec argument.
     */
    constructor(spec: AudioSpec) : this(
        target = run {
            val builder = AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
            val sdkInt = Build.VERSION.SDK_INT
            // The capture policy helper is only reached on SDK 29 and above, and both
            // spatialization helpers share the SDK 32 gate below, so older devices get only the
            // base content type, flags and usage.
            if (sdkInt >= 29) {
                AudioAttributesApi29.applyCapturePolicy(builder)
            }
            if (sdkInt >= 32) {
                AudioAttributesApi32.applySpatializationBehavior(builder)
                AudioAttributesApi32.applyContentSpatialized(builder)
            }
            builder.build()
        },
        kind = 24
    )

    /**
     * Kind 16 wraps the TextView in a TextViewHelper with code 16 instead of keeping the view
     * itself.
     */
    constructor(textView: TextView) : this(
        TextViewHelper(textView), 16
    )

    /**
     * Kind 17 keeps only the scheme UUID as target; version, data and key IDs are accepted but not
     * stored anywhere.
     */
    constructor(schemeUuid: UUID?, version: Int, data: ByteArray?, keyIds: Array<UUID>?) : this(
        schemeUuid, 17
    )

    /**
     * Expects an ImageRequest target. The request is removed from RequestTracker by its key before
     * anything else, and the ImageViewTask with code 1 is posted through MainThreadPoster because
     * Android views may only be touched on the main thread; a request without a view skips the
     * post.
     */
    override fun onFinished() {
        val imageRequest = target as ImageRequest
        RequestTracker.cancel(imageRequest.key)
        val imageView = imageRequest.imageView
        imageView?.let { view ->
            MainThreadPoster.post(ImageViewTask(view, 1))
        }
    }

    /**
     * Keeps a sliding window of reported positions in the player's T deque. With exactly two
     * entries where the older is larger, a backward seek is logged and the older entry dropped. At
     * 19 entries the oldest and newest are compared: if playback advanced, the oldest is dropped;
     * otherwise U is bumped, and the third such stall reports a hang and returns before this
     * position is appended.
     */
    fun onProgress(progress: Float, duration: Int, position: Int) {
        val player = target as e_2
        if (player.T.size == 2 && (player.T.first as Int) > (player.T.last as Int)) {
            VastLogger.error(player.a, "Playing progressing error: seek")
            player.T.removeFirst()
        }
        if (player.T.size == 19) {
            val first = player.T.first as Int
            val last = player.T.last as Int
            VastLogger.debug(
                player.a, "Playing progressing position: last=%d, first=%d)",
                last,
                first
            )
            // Example: a window running from 4000 to 9000 drops 4000 and keeps sliding, while a
            // window that starts and ends at 9000 counts as one stall.
            if (last > first) {
                player.T.removeFirst()
            } else if (++player.U >= 3) {
                player.q(PlaybackErrors.create("Playing progressing error: video hang detected"))
                return
            }
        }
        try {
            player.T.addLast(position)
            // Progress is forwarded only when duration is non-zero, position is positive and l is
            // set, and only when it exceeds the highest progress seen so far in V. This way
            // repeated or backward progress is never reported twice.
            if (duration != 0 && position > 0 && player.l != null) {
                VastLogger.debug(player.a, "Playing progressing percent: %s", progress)
                if (player.V < progress) {
                    player.V = progress
                    // Seconds are capped at the duration. Example: duration 30500 ms gives 30;
                    // position 30400 ms rounds up to 31 and is clamped to 30, while 12300 ms gives
                    // 13.
                    val durationSeconds = duration / 1000
                    val elapsedSeconds = Math.min(durationSeconds, Math.ceil((position / 1000.0f).toDouble()).toInt())
                    player.l.i(progress, elapsedSeconds, durationSeconds)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Drops empty or null messages first. Level filtering is on only when the shared logLevel is
     * non-zero, and a call passes when its level's ordinal is at least logLevel's. With the
     * default of 4, a call at level 4, as logError makes, passes.
     */
    fun log(tag: String?, message: String?, level: Int, vararg args: Any?) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        val minLevel = logLevel
        val enabled =
            minLevel != 0 && LogLevels.ordinalOf(minLevel) <= LogLevels.ordinalOf(level)
        val listeners = target as CopyOnWriteArrayList<*>
        val noListeners = listeners.isEmpty()
        // When filtering rejects the call and no listener is registered, the method returns before
        // building any text.
        if (!enabled && noListeners) {
            return
        }
        // Example: tag "Net" and message "down" give "[Net] down"; a format error from mismatched
        // args is ignored.
        val text = "[" + tag + "] " + message
        if (args.isNotEmpty()) {
            try {
                String.format(text, *args)
            } catch (ignored: Throwable) {
            }
        }
        if (!noListeners) {
            val iterator = listeners.iterator()
            if (iterator.hasNext()) {
                // Any registered listener fails the listener cast.
                iterator.next()!!.javaClass
                throw ClassCastException()
            }
        }
    }

    override fun onError(error: Int, errorMessage: String) {
        (target as ResultHandler).invoke(false)
    }

    /**
     * Binds the values stored in a BoundQuery into the program. SQLite bind indices start at 1, so
     * slot 0 of the arrays is never read. Example: bindingTypes of size 3 binds indices 1 and 2.
     */
    fun writeFields(program: SqlProgram) {
        val query = target as BoundQuery
        val length = query.bindingTypes.size
        var index = 1
        while (index < length) {
            // Code 0 leaves the slot unbound; 1 to 5 pick long, double, string, blob or null. For
            // codes 3 and 4 the matching array slot must be non-null or the !! throws.
            when (query.bindingTypes[index]) {
                0 -> {
                }

                1 -> {
                    program.bindLong(index, query.longBindings[index])
                }

                2 -> {
                    program.bindDouble(index, query.doubleBindings[index])
                }

                3 -> {
                    program.bindString(index, query.stringBindings[index]!!)
                }

                4 -> {
                    program.bindBlob(index, query.blobBindings[index]!!)
                }

                5 -> {
                    program.bindNull(index)
                }
            }
            index++
        }
    }

    /**
     * The value in format.d is read as a language tag; an empty tag or "und" yields no language
     * name. Otherwise the name is rendered in the display locale (the DISPLAY category from SDK
     * 24) with its first code point upper-cased. Example: tag "fr" shown under a French display
     * locale gives "français", which becomes "Français".
     */
    fun getTrackLabel(format: b_2): String {
        val language = format.d
        val languageName = if (TextUtils.isEmpty(language) || "und" == language) {
            ""
        } else {
            val locale = Locale.forLanguageTag(language)
            val displayLocale =
                if (Platform.sdkInt >= 24) Locale.getDefault(Locale.Category.DISPLAY) else Locale.getDefault()
            var displayName = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // offsetByCodePoints keeps a surrogate pair whole when the first character
                    // lies outside the BMP.
                    val offsetByCodePoints = displayName.offsetByCodePoints(0, 1)
                    displayName = displayName.substring(
                        0, offsetByCodePoints
                    ).uppercase(displayLocale) + displayName.substring(offsetByCodePoints)
                } catch (ignored: IndexOutOfBoundsException) {
                }
            } else {
                displayName = ""
            }
            displayName
        }
        // If both the language name and the role text are empty, the label falls back to format.b,
        // or to "" when that is empty too.
        val joined = joinNonEmpty(languageName, getRoleDescription(format))
        if (TextUtils.isEmpty(joined)) {
            val label = format.b
            return if (TextUtils.isEmpty(label)) "" else label
        }
        return joined
    }

    /**
     * Counts failures only while retryCount is below maxRetries. Example: with maxRetries 3,
     * failures move the count from 0 to 1, 2 and 3, and a fourth failure changes nothing.
     */
    override fun onAdUnitLoadFailed(units: AdUnits) {
        val state = target as AdLoadState
        if (state.retryCount < state.maxRetries) {
            state.retryCount = state.retryCount + 1
            val listener = state.listener
            val attempt = state.retryCount
        }
    }

    /**
     * Tells WebView which message forms this listener accepts; onPostMessage handles exactly the
     * string and array-buffer payload types.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * Returns null instead of throwing when the target loader cannot supply
     * java.util.function.Predicate.
     */
    fun loadPredicateClass(): Class<*>? {
        return try {
            (target as ClassLoader).loadClass("java.util.function.Predicate")
        } catch (ignored: ClassNotFoundException) {
            null
        }
    }

    /**
     * Loads the interface through the same loader that defines the proxy, because Proxy requires
     * the interface to be visible from that loader. Calls on the returned object go to
     * PredicateHandler.
     */
    @Throws(ClassNotFoundException::class)
    fun createPredicateProxy(
        type: kotlin.jvm.internal.j,
        predicate: PredicateFunction,
    ): Any {
        val handler = PredicateHandler(type, predicate)
        val classLoader = target as ClassLoader
        val predicateClass = classLoader.loadClass("java.util.function.Predicate")
        return Proxy.newProxyInstance(
            classLoader, arrayOf(predicateClass), handler
        )
    }

    /**
     * Same as the single-type version, but for BiPredicate with two type tokens.
     */
    @Throws(ClassNotFoundException::class)
    fun createPredicateProxy(
        firstType: kotlin.jvm.internal.j,
        secondType: kotlin.jvm.internal.j,
        predicate: BiPredicateFunction,
    ): Any {
        val handler = BiPredicateHandler(firstType, secondType, predicate)
        val classLoader = target as ClassLoader
        val predicateClass = classLoader.loadClass("java.util.function.BiPredicate")
        return Proxy.newProxyInstance(
            classLoader, arrayOf(predicateClass), handler
        )
    }

    /**
     * Clearing loading and resetting retryCount lets the next run of failures start again from
     * zero retries.
     */
    override fun onAdUnitLoaded(units: AdUnits) {
        val state = target as AdLoadState
        state.loading = false
        state.retryCount = 0
        val listener = state.listener
    }

    /**
     * Tests role bits in format.f: bit 2 alternate, bit 4 supplementary, bit 8 commentary, and
     * either bit of 0x440 captions. Example: flags 6 yield the alternate and supplementary strings
     * joined through exo_item_list.
     */
    fun getRoleDescription(format: b_2): String {
        val resources = target as Resources
        var description = if ((format.f and 2) != 0) {
            resources.getString(com.kiss2u.R.string.exo_track_role_alternate)
        } else ""
        val roleFlags = format.f
        if ((roleFlags and 4) != 0) {
            description = joinNonEmpty(description, resources.getString(com.kiss2u.R.string.exo_track_role_supplementary))
        }
        if ((roleFlags and 8) != 0) {
            description = joinNonEmpty(description, resources.getString(com.kiss2u.R.string.exo_track_role_commentary))
        }
        return if ((roleFlags and 0x440) != 0) {
            joinNonEmpty(description, resources.getString(com.kiss2u.R.string.exo_track_role_captions))
        } else description
    }

    /**
     * Hands the failure and the receiver to CallResults.fail; onResponse is the success
     * counterpart.
     */
    override fun onFailure(call: HttpCall, error: Throwable) {
        CallResults.fail(target as ResponseReceiver, error)
    }

    /**
     * Always logs at level 4, using the throwable's toString as the message.
     */
    fun logError(tag: String?, error: Throwable) {
        log(tag, error.toString(), 4)
    }

    /**
     * Uses track type 2 for video, 1 for audio and -1 for unknown, and -1 also marks an unknown
     * numeric field. When the MIME type in format.n gives no type, the codecs are checked first,
     * then known dimensions. Example: unrecognised codecs with width 1280 yield 2, while all of
     * width, height, D and E at -1 stay -1.
     */
    fun describeFormat(format: b_2): String {
        var trackType = MimeTypeUtil.trackTypeOf(format.n)
        val channelCount = format.D
        val height = format.v
        val width = format.u
        if (trackType == -1) {
            val codecs = format.k
            trackType = if (MimeTypeUtil.videoMimeTypeOf(codecs) != null) {
                2
            } else if (MimeTypeUtil.audioMimeTypeOf(codecs) != null) {
                1
            } else if (width != -1 || height != -1) {
                2
            } else if (channelCount == -1 && format.E == -1) {
                -1
            } else {
                1
            }
        }
        val resources = target as Resources
        val bitrate = format.j
        // Bitrate is shown in megabits: 2500000 becomes 2.5. Resolution is added only when both
        // width and height are known.
        val label = if (trackType == 2) {
            joinNonEmpty(
                getRoleDescription(format),
                if (width != -1 && height != -1) resources.getString(com.kiss2u.R.string.exo_track_resolution, width, height) else "",
                if (bitrate != -1) resources.getString(com.kiss2u.R.string.exo_track_bitrate, bitrate / 1000000.0f) else ""
            )
        } else if (trackType == 1) {
            joinNonEmpty(
                getTrackLabel(format),
                if (channelCount != -1 && channelCount >= 1) when (channelCount) {
                    1 -> resources.getString(com.kiss2u.R.string.exo_track_mono)
                    2 -> resources.getString(com.kiss2u.R.string.exo_track_stereo)
                    6, 7 -> resources.getString(com.kiss2u.R.string.exo_track_surround_5_point_1)
                    8 -> resources.getString(com.kiss2u.R.string.exo_track_surround_7_point_1)
                    else -> resources.getString(com.kiss2u.R.string.exo_track_surround)
                } else "",
                if (bitrate != -1) resources.getString(com.kiss2u.R.string.exo_track_bitrate, bitrate / 1000000.0f) else ""
            )
        } else {
            getTrackLabel(format)
        }
        // An empty label falls back to the unknown-name string with the language. A language made
        // only of characters at or below space counts as blank and gets the plain unknown string.
        if (label.isNotEmpty()) {
            return label
        }
        val language = format.d
        return if (language != null && language.trim { it <= ' ' }.isNotEmpty()) {
            resources.getString(com.kiss2u.R.string.exo_track_unknown_name, language)
        } else {
            resources.getString(com.kiss2u.R.string.exo_track_unknown)
        }
    }

    /**
     * Skips empty parts and nests each further part through the exo_item_list format. Example:
     * parts a, b, c give list(list(a, b), c). With fewer than two non-empty parts, target is never
     * cast to Resources.
     */
    fun joinNonEmpty(vararg parts: String): String {
        var joined = ""
        for (part in parts) {
            if (part.isNotEmpty()) {
                joined = if (TextUtils.isEmpty(joined)) {
                    part
                } else {
                    (target as Resources).getString(
                        com.kiss2u.R.string.exo_item_list, joined, part
                    )
                }
            }
        }
        return joined
    }

    /**
     * When VungleInterstitialAdapter.j(adapter) is non-null, it receives onAdClicked and then
     * onAdOpened, in that order, for the same adapter.
     */
    override fun onAdClicked(ad: C_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdClicked(adapter)
            VungleInterstitialAdapter.j(adapter).onAdOpened(adapter)
        }
    }

    /**
     * End, impression and start events are accepted without any action.
     */
    override fun onAdEnd(ad: C_2) {}

    /**
     * Converts the load error with getAdError and passes it, with the adapter, to onAdFailedToLoad
     * of j(adapter) when that is non-null.
     */
    override fun onAdFailedToLoad(ad: C_2, error: J0_2) {
        val adError = VungleMediationAdapter.getAdError(error)
        adError.toString()
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdFailedToLoad(adapter, adError)
        }
    }

    override fun onAdFailedToPlay(ad: C_2, error: J0_2) {
        VungleMediationAdapter.getAdError(error).toString()
    }

    override fun onAdImpression(ad: C_2) {}

    /**
     * Forwards the leave-application event only when j(adapter) is non-null.
     */
    override fun onAdLeftApplication(ad: C_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLeftApplication(adapter)
        }
    }

    /**
     * Stores the pending ad in the store map under its request id, replacing any earlier ad with
     * that id. Kind 10 requires a CachedAd and every other kind a CachedRewardedAd, otherwise the
     * cast throws. ConcurrentHashMap rejects a null id or ad.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAdLoaded() {
        when (kind) {
            10 -> {
                val pending = target as PendingAd
                ((pending.store as AdStore).ads as ConcurrentHashMap<Any?, Any?>)
                    .put((pending.request as AdSlotRequest).id, pending.ad as CachedAd)
                return
            }

            else -> {
                val pending = target as PendingAd
                ((pending.store as AdStore).ads as ConcurrentHashMap<Any?, Any?>)
                    .put((pending.request as AdSlotRequest).id, pending.ad as CachedRewardedAd)
                return
            }
        }
    }

    override fun onAdStart(ad: C_2) {}

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val boundaryMessage =
            BoundaryCasts.castToSuppLibClass(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        // Each boundary port is wrapped in its own WebMessagePortAdapter, keeping the original
        // order.
        val ports = boundaryMessage.ports
        val portAdapters = arrayOfNulls<WebMessagePortAdapter>(ports.size)
        for (i in ports.indices) {
            val port = ports[i]
            val portAdapter = WebMessagePortAdapter()
            portAdapter.boundaryInterface =
                BoundaryCasts.castToSuppLibClass(WebMessagePortBoundaryInterface::class.java, port) as WebMessagePortBoundaryInterface
            portAdapters[i] = portAdapter
        }
        var webMessage: WebMessageData? = null
        // Payload type 0 is a string and 1 an array buffer; any other type leaves webMessage null,
        // so the message is dropped. Without payload support, the plain data string is used.
        if (WebViewFeatures.MESSAGE_PAYLOAD.isSupportedByWebView()) {
            val payload =
                BoundaryCasts.castToSuppLibClass(WebMessagePayloadBoundaryInterface::class.java, boundaryMessage.messagePayload) as WebMessagePayloadBoundaryInterface
            when (payload.type) {
                0 -> webMessage = WebMessageData(payload.asString)

                1 -> webMessage = WebMessageData(payload.asArrayBuffer)
            }
        } else {
            webMessage = WebMessageData(boundaryMessage.data)
        }
        if (webMessage != null) {
            val proxy: IsomorphicObjectBoundaryInterface =
                BoundaryCasts.castToSuppLibClass(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // The reply proxy's peer comes from getOrCreatePeer with a PeerFactory, and is passed
            // to the target listener along with the converted message.
            val peer = proxy.getOrCreatePeer(PeerFactory(proxy, 0)) as JsReplyProxyPeer
            (target as PostMessageListener).onPostMessage(view, webMessage, sourceOrigin, isMainFrame, peer)
        }
    }

    /**
     * Builds one empty StartUpTrace per blocking location. The async list exists only when that
     * WebView feature is supported and stays null otherwise.
     */
    override fun onSuccess(result: InvocationHandler) {
        val startUpResult =
            BoundaryCasts.castToSuppLibClass(WebViewStartUpResultBoundaryInterface::class.java, result) as WebViewStartUpResultBoundaryInterface
        val blockingStartUpLocations = startUpResult.blockingStartUpLocations
        val blockingTraces = ArrayList<StartUpTrace>()
        for (location in blockingStartUpLocations) {
            blockingTraces.add(StartUpTrace())
        }
        var asyncTraces: ArrayList<StartUpTrace>? = null
        if (WebViewFeatures.ASYNC_STARTUP_LOCATIONS.isSupportedByWebView()) {
            val asyncStartUpLocations = startUpResult.asyncStartUpLocations
            val traces = ArrayList<StartUpTrace>()
            for (location in asyncStartUpLocations) {
                traces.add(StartUpTrace())
            }
            asyncTraces = traces
        }
        // The bundle, tagged 13, is posted to the main looper as a KindRunnable with code 15, so
        // the holder's listener runs later on the main thread rather than inside this callback.
        val startUpDetails = ValueBundle(blockingTraces, asyncTraces, startUpResult, 13)
        (target as StartUpCallbackHolder).run {
            Handler(Looper.getMainLooper()).post(KindRunnable(15, listener as ValueReader, startUpDetails))
        }
    }

    /**
     * The reward reaches the holder's listener without the RewardItem's type or amount.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (target as RewardedAdHolder).run {
            listener.onUserEarnedReward()
        }
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        CallResults.succeed(target as ResponseReceiver, response)
    }

    override fun onDone() {
        (target as ResultHandler).invoke(true)
    }

    /**
     * Returns default for null, or when the reader yields no string; a Boolean value is returned
     * unchanged. Boolean.valueOf gives true only for "true" in any case, so "yes" yields false.
     */
    fun toBoolean(value: Any?, default: Boolean?): Boolean? {
        if (value == null) {
            return default
        }
        val reader = target as ValueReader
        val asBoolean = value as? Boolean
        if (asBoolean != null) {
            return asBoolean
        }
        val text = reader.readString(value) ?: return default
        return try {
            java.lang.Boolean.valueOf(text)
        } catch (e: Exception) {
            ErrorReporter.report(e)
            default
        }
    }

    /**
     * Tries readFloat, then readInt widened to Float, then parses toText's result. Example: "3.5"
     * gives 3.5f, while "abc" is reported to ErrorReporter and gives null.
     */
    fun toFloat(value: Any?): Float? = if (value == null) null else (target as ValueReader).run {
        readFloat(value) ?: readInt(value)?.toFloat() ?: this@CallbackHolder.toText(value)?.let { text ->
            try {
                text.toFloat()
            } catch (e: Exception) {
                ErrorReporter.report(e)
                null
            }
        }
    }

    /**
     * Prefers the reader's string and falls back to toString; an exception from toString is
     * reported and yields null.
     */
    fun toText(value: Any?): String? = if (value != null) {
        (target as ValueReader).readString(value) ?: try {
            value.toString()
        } catch (e: Exception) {
            ErrorReporter.report(e)
            null
        }
    } else null

    /**
     * Forwards the load to j(adapter) only when that is non-null.
     */
    override fun onAdLoaded(ad: C_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLoaded(adapter)
        }
    }

    /**
     * One value is shared by every instance, so changing it changes filtering in all log calls; 0
     * turns filtering off.
     */
    companion object {
        @JvmField
        var logLevel: Int = 4
    }
}
