/*
 * Adapts one untyped target object to many callback interfaces: attribution responses, parameter
 * checks, ID3 peeking, file and content-provider access, video events, MRAID interstitial events
 * and toolbar menu events. Each secondary constructor pairs a kind of target with a type code, and
 * each non-empty override casts target to the type it needs, so an instance only works for the
 * callbacks that match the target it was built with. Only the menu callbacks branch on type (8
 * against any other value). The MRAID callbacks first notify the interstitial view's adListener
 * and then its holder, which is routed by holder type 7 or not.
 */
package app.ads.adapter3

import adcallbacks.InterstitialListener
import adtypes.ErrorInfo
import adtypes.LoadType
import analytics.AnalyticsTracker
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.RemoteException
import android.os.SystemClock
import android.view.MenuItem
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Y_2
import androidx.work.impl.WorkDatabase
import attribution.ApiRequest
import attribution.NativeAdapter
import attribution.ResponseListener
import attribution.SdkUtils
import attribution.SessionPrefs
import bridges.ListenerBridge
import browser.BrowserHelper
import cache.CacheEntry
import cache.VideoCacheHelper
import callbacks.CallbackBridge
import com.applovin.impl.O0_2
import com.ixtenix.inventory.api.core.AdUnits
import app.deeplink.DeepLinkConfig
import errors.IabErrorMapper
import ads.config.AdLoadEvent
import extractor.AdContext
import files.ChannelSource
import filter.ParamsFilter
import id3.Id3Decoder
import inventory.EventListener
import media.Metadata
import media.VideoSize
import menu.MenuBase
import menu.MenuPresenterCallback
import metadata.MetadataOutput
import mraid.MraidAdView
import mraid.MraidBridge
import mraid.MraidExpandProperties
import mraid.MraidInterstitialView
import mraid.MraidListener
import mraid.MraidLog
import mraid.RewardedLoadCoroutine
import net.pubnative.lite.sdk.a_2
import org.chromium.net.c_2
import org.json.JSONException
import org.json.JSONObject
import parsing.ParsableBuffer
import app.privacy.PrivacySheet
import provider.ContentQuery
import stategroup.StateGroupController
import stategroup.StateGroupControllerImpl
import support.ParamsReceiver
import support.ToolbarActionBarImpl
import tasks.BackgroundTask
import util.ContextHelper
import video.VideoPlayer
import video.VideoSinkListener
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel
import java.util.concurrent.CopyOnWriteArrayList

class AdListenerAdapter(
    val target: Any?,
    val type: Int,
) : ResponseListener, EventListener, c_2, MenuPresenterCallback, ContentQuery, ChannelSource,
    VideoSinkListener, ParamsFilter, VideoCacheHelper, MraidListener {
    /**
     * Returns false for any status other than 200, for a JSON status other than "ok" (compared
     * ignoring case), or when the body does not parse. Otherwise it returns true after running the
     * side effects below. For example, a 200 response with body {"status":"OK"} passes.
     */
    override fun handleResponse(sdk: NativeAdapter, statusCode: Int, body: String): Boolean {
        target as ApiRequest
        if (statusCode != 200) return false
        try {
            val jSONObject = JSONObject(body)
            val optString = jSONObject.optString("status", "")
            if (!optString.equals("ok", ignoreCase = true)) {
                return false
            }
            // Runs only when the request's "k" value equals SDID. The flag is set in memory before
            // it is persisted, and a failed write is only logged, so the method still returns
            // true.
            if (target.containsKey("k") && (target["k"] as String).equals("SDID", ignoreCase = true)) {
                if (!SessionPrefs.getInstance()
                        .didSendStartSessionWithSdid(sdk.context)
                ) {
                    val sessionPrefs = SessionPrefs.getInstance()
                    val context = sdk.context
                    val logger = SessionPrefs.logger
                    try {
                        logger.debug("setting pref did send start session with SDID to true")
                        sessionPrefs.sentStartSessionWithSdid = true
                        val editor = context.getSharedPreferences("singular-pref-session", 0).edit()
                        editor.putBoolean("DID_SEND_START_SESSION_WITH_SDID", sessionPrefs.sentStartSessionWithSdid)
                        // commit writes synchronously, so the flag is on disk before the response
                        // handling goes on.
                        editor.commit()
                    } catch (e: Throwable) {
                        logger.debug("failed setting pref did send start session with SDID")
                    }
                }
            }
            // optString with a null fallback yields null for an absent key. The deep link is
            // dispatched only when deferred links are not disabled and at least one of the two
            // values is non-empty.
            val optString2 = jSONObject.optString("ddl", null)
            val optString3 = jSONObject.optString("deferred_passthrough", null)
            if (!NativeAdapter.sharedInstance.config.deferredLinkDisabled && (!SdkUtils.isEmpty(optString2) || !SdkUtils.isEmpty(optString3))) {
                handleDeepLink(sdk, optString2, optString3)
            }
            val optString4 = jSONObject.optString("resolved_singular_link", null)
            if (!SdkUtils.isEmpty(optString4)) {
                // The resolved link is followed only when the request marked it as required with
                // the string "true" and the request is younger than the configured timeout. The
                // passthrough comes from the link's "_p" query parameter, and false marks it as
                // not deferred, unlike handleDeepLink.
                val string = target["singular_link_resolve_required"] as String?
                if (string != null && string.toBoolean()) {
                    if (SdkUtils.elapsedSince(target.timestamp) < NativeAdapter.sharedInstance.config.linkResolveTimeout) {
                        val parse = Uri.parse(optString4)
                        val link = SdkUtils.resolveLink(parse)
                        if (link != null) SdkUtils.dispatchDeepLink(
                            DeepLinkConfig(
                                link,
                                parse.getQueryParameter("_p"),
                                false,
                                parse
                            )
                        )
                    }
                }
            }
            val optJSONObject = jSONObject.optJSONObject("attribution_info")
            if (optJSONObject != null) {
                sdk.onAttributionInfo(optJSONObject)
            }
            // The preference flag for this "u" value is written before the background thread
            // starts. A value already marked is skipped, so the fetch is started only once per
            // value recorded in preferences, even if that fetch later fails.
            val string2 = target["u"] as String?
            if (!SdkUtils.isEmpty(string2)) {
                val sharedPreferences = sdk.context.getSharedPreferences("singular-licensing-api", 0)
                if (!sharedPreferences.getBoolean(string2, false)) {
                    val edit = sdk.context.getSharedPreferences("singular-licensing-api", 0).edit()
                    edit.putBoolean(string2, true)
                    edit.commit()
                    ApiRequest.logger.debug("Trying to fetch license key from the Licensing Service")
                    Thread(BackgroundTask(this, sdk, string2, 11)).start()
                }
            }
            return true
        } catch (e2: JSONException) {
            ApiRequest.logger.error("error in handle()", e2)
            return false
        }
    }

    /**
     * Drops the callback when no handler is configured or when the request is older than 60 000
     * ms. An elapsed time of exactly 60 000 still dispatches, while 60 001 is dropped.
     */
    fun handleDeepLink(sdk: NativeAdapter, url: String?, passthrough: String?) {
        if (sdk.config.ddlHandler == null) {
            ApiRequest.logger.warning("DDLHandler is not configured, ignoring callback for url = %s", url)
            return
        }
        if (SdkUtils.elapsedSince((target as ApiRequest).timestamp) > 60L * 1000L) {
            ApiRequest.logger.warning("DDLHandler timedout. timeout = %dms", 60L * 1000L)
            return
        }
        SdkUtils.dispatchDeepLink(DeepLinkConfig(url, passthrough, true, Uri.parse(url)))
    }

    /**
     * Each constructor binds its argument to a type code. The Int constructor builds its own
     * target: 16 gives a 10-byte ParsableBuffer, sized for the ID3 header read in
     * parseId3Metadata, and 20 gives a RewardedLoadCoroutine. Any other kind gives an empty
     * CopyOnWriteArrayList.
     */
    constructor(workDatabase: WorkDatabase) : this(workDatabase, 4)
    constructor(analytics: AnalyticsTracker) : this(analytics, 0)
    constructor(kind: Int) : this(when (kind) {
        16 -> ParsableBuffer(10)
        20 -> RewardedLoadCoroutine()
        else -> CopyOnWriteArrayList<Any>()
    }, kind)

    constructor(stateGroupController: StateGroupController) : this(stateGroupController, 18)
    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the uri, and
     * query and close both accept that null target.
     */
    constructor(context: Context, uri: Uri) : this(context.contentResolver.acquireUnstableContentProviderClient(uri), 12)

    /**
     * An empty list gives false. Otherwise every param is turned into its string form, and under
     * the target's lock the result is true only when no string passes target.check. The any call
     * stops at the first string that passes.
     */
    override fun hasValidParams(params: List<Any>): Boolean {
        if (params.isEmpty()) return false
        val list = ArrayList<String>(params.size)
        for (param in params) {
            list.add(param.toString())
        }

        target as StateGroupControllerImpl
        synchronized(target.lock) {
            var matched = false
            if (list.isEmpty() || list.any { target.check(it) }) {
                matched = true
            }
            return !matched
        }
    }

    /**
     * The index is ignored, so every position yields the same entry.
     */
    override fun get(index: Int): CacheEntry {
        return target as CacheEntry
    }

    /**
     * The arguments are ignored, and the target runs as a zero-argument function.
     */
    override fun onUnitsReady(units: AdUnits?, source: String?) {
        (target as Function0<*>).invoke()
    }

    override fun onFailure2(units: AdUnits?, source: String?) {
    }

    /**
     * The same error goes to both the view's ad listener and its holder, and either may be absent.
     */
    override fun onUnitsFailed2(view: MraidAdView, errorInfo: ErrorInfo) {
        target as MraidInterstitialView
        target.adListener?.onError(errorInfo)
        target.holder?.handleError(errorInfo)
    }

    override fun onUnitsEmpty(units: AdUnits?) {
    }

    override fun onProviderChanged(units: AdUnits?, adProviderId: String, enabled: Boolean) {
    }

    override fun onUnitsParams(units: AdUnits?, source: String?, parameters: Map<*, *>) {
    }

    /**
     * A null map is passed on as a null result. Otherwise a new map is built with every key
     * prefixed and the values kept as they are, while the caller's map stays unchanged.
     */
    fun setPrefixedParams(map: HashMap<String, Any?>?) {
        target as ParamsReceiver
        if (map == null) {
            target.onResult(null)
            return
        }
        val map2: HashMap<String, Any?> = HashMap()
        for ((key, value) in map.entries) {
            map2["samsung_$key"] = value
        }
        target.onResult(map2)
    }

    /**
     * Peeks over consecutive ID3 tags at the current input position and stops at end of input or
     * at the first header that is not ID3. Only the first tag is decoded, and later ones are
     * skipped. For example, two tags with body sizes 100 and 50 give tag sizes 110 and 60, so
     * totalSize is 170.
     */
    fun parseId3Metadata(input: AdContext, output: MetadataOutput): Metadata? {
        val trimmedId3Buffer = target as ParsableBuffer
        var metadata: Metadata? = null
        var totalSize = 0
        while (true) {
            try {
                input.peekFully(trimmedId3Buffer.data, 0, 10)
            } catch (e: EOFException) {
                // Fewer than the 10 header bytes remain.
                break
            }
            trimmedId3Buffer.setPosition(0)
            val id = trimmedId3Buffer.readUnsignedInt24()
            // 4801587 is the "ID3" tag identifier
            if (id != 4801587) {
                break
            }
            trimmedId3Buffer.skipBytes(3) // major, minor, flags
            // The synchsafe size counts only the tag body, so the 10 header bytes are added to get
            // the full tag length.
            val frameSize = trimmedId3Buffer.readSynchSafeInt()
            val tagSize = frameSize + 10
            if (metadata == null) {
                val id3Data = ByteArray(tagSize)
                // The header is already in the buffer, so it is copied in rather than peeked
                // again, and the body is peeked in after it at offset 10.
                System.arraycopy(trimmedId3Buffer.data, 0, id3Data, 0, 10)
                input.peekFully(id3Data, 10, frameSize)
                metadata = Id3Decoder(output).decode(tagSize, id3Data)
            } else {
                input.advancePeekPosition(frameSize)
            }
            totalSize += tagSize
        }
        // Resetting and then advancing by totalSize leaves the peek position just past every tag
        // while the read position stays unchanged.
        input.resetPeekPosition()
        input.advancePeekPosition(totalSize)
        return metadata
    }

    @Throws(FileNotFoundException::class)
    override fun openChannel(): FileChannel {
        // Each call opens a new stream on the target file.
        return FileInputStream(target as File).channel
    }

    /**
     * A null client gives null. The selection is fixed to one placeholder filled from
     * selectionArgs, no sort order or cancellation signal is passed, and a RemoteException also
     * yields null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = target as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e2: RemoteException) {
            null
        }
    }

    /**
     * Releases the client taken in the constructor, and does nothing when that client is null.
     */
    override fun close() {
        val contentProviderClient = target as ContentProviderClient?
        contentProviderClient?.release()
    }

    /**
     * Acts only when a surface is attached. The frame listener gets the surface and the current
     * elapsedRealtime through its handler when one exists, but rendered is set to true whether or
     * not that post happened.
     */
    override fun onFirstFrame() {
        target as VideoPlayer
        val surface = target.surface
        if (surface != null) {
            val dispatcher = target.frameListener
            val handler = dispatcher.handler
            if (handler != null) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                handler.post(O0_2(dispatcher, surface, elapsedRealtime, 5))
            }
            target.rendered = true
        }
    }

    override fun stopPlayback() {
        target as VideoPlayer
        target.audioSink?.stopPlayback()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    /**
     * Seeks to the start only when a surface is attached, and otherwise does nothing.
     */
    override fun restartVideo() {
        target as VideoPlayer
        if (target.surface != null) target.seekTo(0, 1)
    }

    /**
     * For holder type 7 the interstitial listener is told directly. For any other holder the
     * bridge's shown flag is set before its callback runs, so the callback already sees it as
     * shown.
     */
    override fun onAdShown2(view: MraidAdView) {
        target as MraidInterstitialView
        target.adListener?.onAdShown()
        target.holder?.let {
            if (it.type == 7) {
                (it.target as InterstitialListener).onAdShown()
            } else {
                MraidLog.log("MraidInterstitial", "ViewListener - onShown")
                val bridge = it.target as MraidBridge
                bridge.shown.set(true)
                bridge.callback?.onShown()
            }
        }
    }

    /**
     * Events after destroy are ignored. wasVisible only latches to true on the first visible event
     * and is never cleared here.
     */
    override fun onVisibilityChanged(view: MraidAdView, visible: Boolean) {
        target as MraidInterstitialView
        if (target.destroyed) {
            return
        }
        if (visible && !target.wasVisible) {
            target.wasVisible = true
        }
        target.setVisibleState(visible)
    }

    /**
     * Layout is applied only in a ready state. Content is displayed only for a full load whose url
     * is not the blank placeholder document.
     */
    override fun onAdViewReady(view: MraidAdView, url: String, webView: WebView, force: Boolean) {
        target as MraidInterstitialView
        target.setLoadingVisible(false)
        if (target.state.isReady()) {
            target.applyLayout(target, force)
        }
        target.adListener?.onAdViewReady(webView)
        if (target.loadType == LoadType.FullLoad && url != "data:text/html,<html></html>") {
            target.displayContent()
        }
    }

    /**
     * Type 7 holders get the error mapped by IabErrorMapper. For any other holder, the bridge is
     * released and its loading and loadFailed flags are updated before its callback runs.
     */
    override fun onLoadFailed(view: MraidAdView, errorInfo: ErrorInfo) {
        target as MraidInterstitialView
        target.adListener?.onError(errorInfo)
        target.holder?.let {
            if (it.type == 7) {
                val mapped = IabErrorMapper.map(errorInfo)
                (it.target as InterstitialListener).onAdLoadFailed(mapped)
            } else {
                MraidLog.log("MraidInterstitial", "ViewListener - onLoadFailed (%s)", errorInfo)
                val bridge = it.target as MraidBridge
                MraidBridge.release(bridge)
                bridge.loading = false
                bridge.loadFailed = true
                bridge.callback?.onLoadFailed(errorInfo)
            }
        }
    }

    /**
     * Expiry reaches the ad listener as an error, and then the holder as an expiry.
     */
    override fun onExpired(view: MraidAdView, errorInfo: ErrorInfo) {
        target as MraidInterstitialView
        target.adListener?.onError(errorInfo)
        target.holder?.let {
            if (it.type == 7) {
                (it.target as InterstitialListener).onAdExpired()
            } else {
                MraidLog.log("MraidInterstitial", "ViewListener - onExpired (%s)", errorInfo)
                (it.target as MraidBridge).callback?.onExpired(errorInfo)
            }
        }
    }

    /**
     * Nothing happens without a holder. The loading indicator is shown and a click is reported.
     * For type 7 it is hidden in the completion lambda after the browser opens, while on the
     * bridge path nothing in this method hides it.
     */
    override fun onOpenBrowser(view: MraidAdView, url: String) {
        target as MraidInterstitialView
        if (target.holder != null) {
            target.setLoadingVisible(true)
            target.adListener?.onAdClicked()
            target.holder?.let {
                if (it.type == 7) {
                    (it.target as InterstitialListener).onAdClicked()
                    BrowserHelper.openBrowser(target.context, url) {
                        target.setLoadingVisible(false)
                    }
                } else {
                    MraidLog.log("MraidInterstitial", "ViewListener - onOpenBrowser (%s)", url)
                    (it.target as MraidBridge).callback?.onOpenBrowser(url, target)
                }
            }
        }
    }

    /**
     * For type 7 the activity context found on the view is preferred, with the view's own context
     * as fallback. The sheet is shown only when a context can be resolved.
     */
    override fun onOpenPrivacySheet(view: MraidAdView, event: AdLoadEvent) {
        target as MraidInterstitialView
        target.holder?.let {
            if (it.type == 7) {
                val context = target.findActivityContext() ?: target.context
                val activityContextOrNull = ContextHelper.resolveActivityContext(context, target)
                if (activityContextOrNull != null) {
                    PrivacySheet.show(activityContextOrNull, event)
                }
            } else {
                MraidLog.log("MraidInterstitial", "ViewListener - onOpenPrivacySheet (%s)", event.toString())
                val bridge = it.target as MraidBridge
                bridge.callback?.onOpenPrivacySheet(bridge, event)
            }
        }
    }

    /**
     * Follows the same pattern as onOpenBrowser, but type 7 holders open the url through the
     * calendar opener.
     */
    override fun onCalendarEvent(view: MraidAdView, url: String) {
        target as MraidInterstitialView
        if (target.holder != null) {
            target.setLoadingVisible(true)
            target.adListener?.onAdClicked()
            target.holder?.let {
                if (it.type == 7) {
                    (it.target as InterstitialListener).onAdClicked()
                    val context = target.context
                    val opener = BrowserHelper.calendarOpener
                    a_2.a(opener, context, url) {
                        target.setLoadingVisible(false)
                    }
                } else {
                    MraidLog.log("MraidInterstitial", "ViewListener - onCalendarEvent (%s)", url)
                    (it.target as MraidBridge).callback?.onCalendarEvent(url, target)
                }
            }
        }
    }

    /**
     * Follows the same pattern as onOpenBrowser, but type 7 holders open the url through the url
     * opener.
     */
    override fun onOpenUrl(view: MraidAdView, url: String) {
        target as MraidInterstitialView
        if (target.holder != null) {
            target.setLoadingVisible(true)
            target.adListener?.onAdClicked()
            target.holder?.let {
                if (it.type == 7) {
                    (it.target as InterstitialListener).onAdClicked()
                    val context = target.context
                    val opener = BrowserHelper.urlOpener
                    a_2.a(opener, context, url) {
                        target.setLoadingVisible(false)
                    }
                } else {
                    MraidLog.log("MraidInterstitial", "ViewListener - onCalendarEvent (%s)", url)
                    (it.target as MraidBridge).callback?.onOpenUrl(url, target)
                }
            }
        }
    }

    /**
     * Only holders other than type 7 reach the logging line, and type 7 holders get no call.
     */
    override fun onPlayVideo(view: MraidAdView, url: String) {
        target as MraidInterstitialView
        target.holder?.let {
            if (it.type != 7) {
                MraidLog.log("MraidInterstitial", "ViewListener - onPlayVideo (%s)", url)
                (it.target as MraidBridge).callback
            }
        }
    }

    /**
     * Resize, close and content-loaded events go straight to the interstitial view, without the
     * holder routing used above.
     */
    override fun onResize(view: MraidAdView, properties: MraidExpandProperties) {
        (target as MraidInterstitialView).onResize(properties)
    }

    override fun onAdClosed(view: MraidAdView) {
        (target as MraidInterstitialView).close()
    }

    override fun onContentLoaded(view: MraidAdView) {
        (target as MraidInterstitialView).displayContent()
    }

    /**
     * For type 8 the target is an ActionMenuView, and the item is handled when its listener's
     * toolbar consumes it. If the toolbar's first check fails, the item goes to the
     * ToolbarActionBarImpl window callback with feature id 0, if that listener is set. Any other
     * type treats the target as a Toolbar and forwards to its callback, giving false when none is
     * set.
     */
    override fun onMenuItemSelected(menu: MenuBase, item: MenuItem): Boolean {
      return when (type) {
        8 -> {
            val listener = (target as ActionMenuView).A
            var handled = false
            if (listener != null) {
                val toolbar = (listener as ListenerBridge).target as Toolbar
                val consumed: Boolean
                if (toolbar.G.c(item)) {
                    consumed = true
                } else {
                    val clickListener = toolbar.I
                    consumed = if (clickListener != null) {
                        ((clickListener as CallbackBridge).target as ToolbarActionBarImpl).windowCallback.wrapped.onMenuItemSelected(0, item)
                    } else {
                        false
                    }
                }
                if (consumed) {
                    handled = true
                }
            }
            handled
        }
        else -> {
            val callback = (target as Toolbar).O
            callback != null && callback.onMenuItemSelected(menu, item)
        }
      }
    }

    /**
     * Type 8 forwards only to the view's callback, if set. Otherwise the toolbar's providers are
     * notified only when there is no presenter or its check returns false, and then the toolbar's
     * own listener is called.
     */
    override fun onMenuModeChange(menu: MenuBase) {
       when (type) {
        8 -> {
            (target as ActionMenuView).v?.onMenuModeChange(menu)
        }
        else -> {
            val toolbar = target as Toolbar
            val presenter = toolbar.a.t
            if (presenter == null || !presenter.c()) {
                for (provider in toolbar.G.b) {
                    (provider as Y_2).a.t(menu)
                }
            }
            val listener: MenuPresenterCallback? = toolbar.O
            listener?.onMenuModeChange(menu)
        }
    }}

    override fun onUnitsIgnored(units: AdUnits?, adProviderId: String, message: String?) {
    }

    companion object {

        /**
         * Wraps an accessibility CollectionInfo with type 15. obtain takes hierarchical before
         * selectionMode, so the arguments are passed in a different order than this method's
         * parameters.
         */
        @JvmStatic
        fun fromCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): AdListenerAdapter {
            return AdListenerAdapter(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode),
                15
            )
        }
    }
}
