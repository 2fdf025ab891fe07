/*
 * Adapts one untyped target object, plus an integer type tag, to many unrelated listener, callback
 * and helper interfaces. Each method casts the target to the class it needs, so a wrapper only
 * works for the methods that match how its target was built. Most secondary constructors build a
 * particular target and fix the tag, and the tag also chooses branches in the render and
 * adapter-event callbacks. The larger pieces of logic are an RTB bid request that fills a
 * BidResult, an MP4-boxed WebVTT cue parser, track-group merging for a multiplexed media period,
 * and a remote-config response handler.
 */
package app.ads.adapter2

import adapters.DisplayAdAdapter
import adapters.VideoAdAdapter
import ads.config.AdEvent
import adplayer.PlayerError
import adunits.AdUnitsListener
import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.ContentInfo
import androidx.core.view.c_2
import androidx.core.view.g_2
import androidx.lifecycle.d0_2
import bid.BidResult
import bid.RtbHttpClient
import bidding.BidRequester
import bidding.RequestMode
import callbacks.AdapterCallback
import canvas.CanvasDrawContext
import codes.ErrorCodes
import com.bugsnag.android.E_2
import com.bugsnag.android.p_2
import com.bugsnag.android.w_2
import com.google.android.gms.tasks.OnFailureListener
import com.ironsource.M_2
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload
import app.view.CommonUtils
import common.ContentInfoBuilders
import config.LoadConfig
import connectivity.BroadcastConnectivity
import connectivity.NetworkCallbackConnectivity
import content.PlatformContentInfo
import creative.CreativeRenderer
import crypto.CryptoConfig
import cue.Cue
import cue.CueBuilder
import device.ContextUtils
import drawing.TransformScope
import drm.SessionError
import drm.SessionEventDispatcher
import errors.AdError
import failures.BidError
import graphics.Preconditions
import ads.image.ImageResourceAdView
import imageload.ImageLoadListener
import io.bidmachine.AdListener
import io.bidmachine.AdView
import io.bidmachine.InternalNetworkInitializationCallback
import io.bidmachine.NetworkAdapter
import io.bidmachine.NetworkInitializationCallback
import io.bidmachine.ViewAd
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import listeners.AdapterEventListener
import listeners.AdapterShowListener
import loader.AdUnitLoader
import logging.AdLog
import managed.ManagedAdListener
import media.MediaConstants
import media.MediaTrackGroup
import media.RequestSettings
import network.HttpConfig
import network.RtbRequester
import org.json.JSONException
import org.json.JSONObject
import period.ChildMediaPeriod
import period.LoadPolicy
import period.MultiplexedMediaPeriod
import placement.AdPlacement
import playback.PlaybackListener
import player.VideoPlayerView
import registry.HbRequestIds
import remoteconfig.ConfigFetcher
import remoteconfig.ConfigManager
import remoteconfig.ConfigRequest
import remoteconfig.ConfigTask
import remoteconfig.ConfigUtils
import remoteconfig.RemoteConfig
import remoteconfig.ResponseHandler
import renderer.RendererListener
import rtb.DeviceInfoProvider
import rtb.RtbRequestBuilder
import ads.rtb.RtbRequestEnricher
import scheduling.HandlerFactory
import scheduling.TaskRunner
import source.ContinueLoadingCallback
import source.LoadablePeriod
import source.MediaTrackGroups
import subtitle.ParseOptions
import subtitle.Subtitle
import subtitle.SubtitleParser
import subtitle.SubtitleParsers
import subtitle.TimedCues
import threads.NamedThreadFactory
import tv.superawesome.sdk.publisher.managed.SAManagedAdActivity
import util.ByteReader
import util.Checks
import util.Sink
import vtt.CueInfoBuilder
import webvtt.WebvttCueParser

/**
 * Target is a public mutable field, so callers can read or replace it. Outside the when branches
 * on type, no method checks the tag before casting. If the target and the called method do not
 * match, the call fails with ClassCastException.
 */
class AdAdapterWrapper(
    @JvmField var target: Any?,
    @JvmField val type: Int,
) : BidRequester,
    ContinueLoadingCallback,
    c_2,
    d0_2,
    SubtitleParser,
    RendererListener,
    w_2,
    TaskRunner,
    PlaybackListener,
    AdapterEventListener,
    AdapterShowListener,
    ManagedAdListener,
    AdUnitsListener,
    AdListener<ViewAd>,
    NetworkInitializationCallback,
    TransformScope,
    ResponseHandler,
    OnFailureListener,
    ImageLoadListener<Bitmap>
{
    /**
     * The flag is ignored and the target starts as null. A method that casts the target before a
     * caller assigns it throws; sessionError() is the only method whose cast accepts null.
     */
    constructor(type: Int, flag: Boolean) : this(null, type)

    /**
     * Tag 7 pairs with a connectivity monitor chosen by connectivityTarget from the platform
     * service and API level.
     */
    constructor(context: Context, client: p_2) : this(
        connectivityTarget(context, client),
        7,
    )

    /**
     * Only the HTTP config is kept as the target, and the requester is dropped. fetchBid casts the
     * target to HttpConfig, so bids must be fetched through a wrapper built here.
     */
    constructor(requester: RtbRequester, httpConfig: HttpConfig) : this(httpConfig, 19)

    /**
     * For example, type 8 gets a main-looper handler, type 18 a LoadPolicy, and any other value a
     * fresh ByteReader. The ByteReader is what parse() needs.
     */
    constructor(type: Int) : this(defaultTarget(type), type)

    /**
     * Zero core threads, no practical maximum and a SynchronousQueue mean that a task submitted
     * while no thread is idle starts a new thread. Threads idle for 60 seconds end, so a quiet
     * pool shrinks to none. The tag is 17.
     */
    constructor(threadFactory: NamedThreadFactory) : this(
        (
            ThreadPoolExecutor(
                0,
                Int.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                SynchronousQueue(),
                threadFactory,
            )
        ),
        17,
    )

    /**
     * Builds the target with ContentInfoBuilders.create. build, h, setExtras and a all cast it to
     * ContentInfo.Builder, so it has to be one.
     */
    constructor(clip: ClipData, source: Int) : this((ContentInfoBuilders.create(clip, source)), 3)

    companion object {
        // Falls back to E_2.d when the service is missing, is not a ConnectivityManager, or the
        // lookup throws. Otherwise API 24 and above get callback-based monitoring and older
        // releases get broadcast-based monitoring.
        private fun connectivityTarget(context: Context, client: p_2): Any {
            var manager: ConnectivityManager? = null
            try {
                val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                // The safe cast yields null for a service of the wrong class, which leads to the
                // same fallback as a failed lookup.
                manager = systemService as? ConnectivityManager
            } catch (e: RuntimeException) {
                // A failing lookup is treated like a missing connectivity manager.
            }
            return if (manager == null) {
                E_2.d
            } else if (Build.VERSION.SDK_INT >= 24) {
                NetworkCallbackConnectivity(manager, client)
            } else {
                BroadcastConnectivity(context, manager, client)
            }
        }

        private fun defaultTarget(type: Int): Any =
            when (type) {
                8 -> HandlerFactory.create(Looper.getMainLooper())
                18 -> LoadPolicy(5, 1.0f, false, 1)
                else -> ByteReader()
            }
    }

    /**
     * Any exception, including a failed cast of the target, makes this return true.
     */
    override fun A(): Boolean {
        return runCatching { (target as w_2).A() }.getOrElse { true }
    }

    /**
     * Each child calls this once it is ready, and only the call that brings the pending count down
     * to zero merges anything. The first pass counts every child's track groups so the array can
     * be sized; the second pass copies them in child order. For example, children with 2 and 3
     * groups give an array of 5, with the first child's groups at 0–1 and the second child's at
     * 2–4.
     */
    fun onChildPrepared() {
        val multiplexedMediaPeriod = (target as MultiplexedMediaPeriod)
        // Pre-decrement: with a starting count of 3, the first two calls return with 2 and 1 left,
        // and the third reaches 0 and builds.
        if (--multiplexedMediaPeriod.pendingPreparations > 0) {
            return
        }
        var trackCount = 0
        for (child in multiplexedMediaPeriod.children) {
            child.ensurePrepared()
            trackCount += child.trackGroups.length
        }
        val trackGroups = arrayOfNulls<MediaTrackGroup>(trackCount)
        var trackIndex = 0
        for (child in multiplexedMediaPeriod.children) {
            child.ensurePrepared()
            val trackGroupCount: Int = child.trackGroups.length
            for (j in 0 until trackGroupCount) {
                child.ensurePrepared()
                trackGroups[trackIndex++] = child.trackGroups.get(j)
            }
        }
        // The merged groups are stored before onPrepared runs, so the callback already sees them
        // on the period.
        multiplexedMediaPeriod.trackGroups = MediaTrackGroups(trackGroups)
        multiplexedMediaPeriod.callback.onPrepared(multiplexedMediaPeriod)
    }

    /**
     * Any exception, including a failed cast, yields the fixed fallback string.
     */
    override fun C(): String {
        return runCatching { (target as w_2).C() }.getOrElse { "unknown" }
    }

    /**
     * Builds an RTB request, hands it to RtbRequester.execute with a client made from the
     * HttpConfig target, and fills a BidResult from the returned response. The result carries
     * either an error or the data of the first bid that has prebid targeting with an hb_bidder
     * whose payload is present in the request. Execute returns the response directly, so this
     * method only returns after the request completes.
     */
    fun fetchBid(
        context: Context,
        placement: AdPlacement,
        adUnitName: String,
        payload: RtbAdapterPayload,
        settings: RequestSettings,
        sourceTag: String,
        mode: RequestMode,
        deviceInfoProvider: DeviceInfoProvider,
        loadConfig: LoadConfig?,
    ): BidResult {
        val enrichers = ArrayList<RtbRequestEnricher>()
        // Only S2S mode adds an enricher carrying the context and the bidder map; every other mode
        // passes an empty list.
        if (mode == RequestMode.S2S) {
            val bidders: Map<String, RtbBidderPayload> = payload.bidders
            val enricher = RtbRequestEnricher()
            enricher.context = context
            enricher.bidders = bidders
            enrichers.add(enricher)
        }
        // Comparing with true turns a null test-mode flag into false.
        val testMode = payload.isTestMode() == true
        val request = RtbRequestBuilder(
            testMode,
            deviceInfoProvider,
            context,
            payload,
            settings,
            placement,
            enrichers,
            sourceTag,
            mode,
        )
        AdLog.trace(placement)
        placement.id
        val httpConfig = (target as HttpConfig)
        // The timeout argument is null when no load config is given.
        val response = RtbRequester.execute(
            RtbHttpClient(httpConfig, context),
            request,
            payload,
            loadConfig?.timeout(),
        )
        // In HB_LOADER mode the stored request id for the placement is removed before the response
        // is examined. A new one is stored at the put below only when the response has no error,
        // so an errored request leaves the placement with no id.
        if (mode == RequestMode.HB_LOADER) {
            HbRequestIds.byPlacement.remove(placement)
            placement.toString()
        }
        val result = BidResult()
        val responseError = response.error
        // The labelled block lets return@fill leave the nested loops and go straight on to the
        // logging that follows.
        run fill@{
            if (responseError == null) {
                val body = response.body
                val seatBids = body.seatBid
                val id = body.id
                if (mode == RequestMode.HB_LOADER) {
                    HbRequestIds.byPlacement.put(placement, id)
                    placement.toString()
                }
                body.bidId
                for (seatBid in seatBids) {
                    val bids = seatBid.bid
                    // A seat bid with an empty bid list ends the search with error 7 at once, even
                    // if later seat bids hold bids.
                    if (bids.size == 0) {
                        result.error = AdError(7, "Missing bid in RTB response.")
                        return@fill
                    }
                    // A bid is skipped if it lacks ext, prebid, targeting or an hb_bidder, or if
                    // its bidder has no payload in the request. The first bid that passes every
                    // check fills the result and ends the search.
                    for (bid in bids) {
                        val ext = bid.ext ?: continue
                        val prebid = ext.prebid ?: continue
                        val targeting = prebid.targeting ?: continue
                        val bidder = targeting["hb_bidder"] as String? ?: continue
                        val bidData = RtbRequestBuilder.buildBidData(targeting, bid, id)
                        bidData.put("revenuePartner", bidder)
                        val cacheId =
                            if (targeting.containsKey("hb_cache_id")) targeting["hb_cache_id"] as String? else null
                        val requestPayload = request.payload
                        val bidderPayload = requestPayload.bidders[bidder] ?: continue
                        if (bid.exp != null) {
                            result.expiration = bid.exp
                        }
                        result.price = bid.price
                        result.bidData = bidData
                        result.requestExtras = request.requestExtras
                        result.seatBid = seatBid
                        result.bidderPayload = bidderPayload
                        // The validity window is the payload's period in seconds converted to
                        // milliseconds. For example, 300 gives the current time plus 300000 ms.
                        result.validUntil =
                            System.currentTimeMillis() + requestPayload.hbValidPeriodSeconds!!.toInt() * 1000
                        result.cacheId = cacheId
                        if (prebid.notificationUrls != null) {
                            result.notificationUrls = prebid.notificationUrls
                        }
                        // Each targeting value is cast to String and wrapped in a one-element
                        // list, so a non-string value throws here.
                        if (result.targeting == null) {
                            result.targeting = HashMap()
                        }
                        for (entry in targeting.entries) {
                            result.targeting!!.put(entry.key, Arrays.asList(entry.value as String))
                        }
                        val requestContext = request.context
                        result.deviceData = DeviceInfoProvider.collect(requestContext)
                        result.sourceName = "ExampleStudio"
                        result.campaignId = bid.cId
                        result.creativeId = bid.crId
                        result.revenuePartner = bidder
                        // omEnabled is set only when the payload enables it and the bid's api is
                        // 7; otherwise the field keeps the BidResult default.
                        if (requestPayload.isOmEnabled() == true && bid.api == 7) {
                            result.omEnabled = true
                        }
                        val adm = bid.adm
                        if (adm != null) {
                            result.adm = adm
                        }
                        val impressions = prebid.impressions
                        if (impressions != null) {
                            result.impressionUrls = impressions
                        }
                        result.auctionData = prebid.auctionData
                        result.contextData = ContextUtils.snapshot(requestContext)
                        return@fill
                    }
                }
                // This is reached when no bid passed the checks, including when there are no seat
                // bids at all. It uses the same code 7 as the empty-bid case, with a different
                // message.
                result.error = AdError(7, "Missing prebid data in RTB response.")
            } else {
                // An error on the response is copied into the result unchanged.
                result.error = responseError
            }
        }
        if (result.error == null) {
            AdLog.trace(placement)
            AdLog.trace(placement)
            // A result with no error has always been filled by the bid loop, which sets
            // bidderPayload, so the non-null assertion holds here.
            result.bidderPayload!!.networkId
            if (result.targeting != null) {
                try {
                    val targetingLists = result.targeting
                    JSONObject(targetingLists).toString()
                } catch (e: NullPointerException) {
                    e.message
                }
            }
        } else {
            AdLog.trace(placement)
            ErrorCodes.describe(result.error!!.code)
        }
        return result
    }

    fun release(eventDispatcher: SessionEventDispatcher?) {}

    fun needsSecureDecoder(mimeType: String): Boolean {
        return false
    }

    /**
     * The target must be the video player view; completion goes out on its event stream.
     */
    override fun onComplete() {
        (target as VideoPlayerView).events.emit(AdEvent.OnComplete)
    }

    override fun forwardPrimary() {
        (target as SAManagedAdActivity).b().c()
    }

    override fun build(): g_2 {
        // Builds the platform ContentInfo from the builder target and wraps it in
        // PlatformContentInfo and then g_2.
        return g_2(PlatformContentInfo((target as ContentInfo.Builder).build()))
    }

    override fun parseToSubtitle(offset: Int, data: ByteArray, length: Int): Subtitle {
        // Passes this wrapper to SubtitleParsers.toSubtitle along with the data and length;
        // decoding of the bytes is done by parse() below.
        return SubtitleParsers.toSubtitle(this, data, length)
    }

    override fun onRenderError(code: Int, message: String) {
        // Tag 13 reports to a CreativeRenderer and every other tag reports to an AdapterCallback.
        // Both get error 3 with the same message, and the renderer's own code and message are not
        // passed on.
        when (type) {
            13 -> {
                val error = AdError(3, "Failure loading creative into ExampleStudio renderer")
                (target as CreativeRenderer).onLoadFailed(error)
            }
            else -> {
                val error = AdError(3, "Failure loading creative into ExampleStudio renderer")
                (target as AdapterCallback).onLoadFailed(error)
            }
        }
    }

    override fun onError(error: PlayerError) {
    }

    override fun onAdUnitsLoadFailed(adUnits: AdUnits) {
        (target as AdUnitLoader).adLoadFailed()
    }

    override fun h(flags: Int) {
        ContentInfoBuilders.setFlags((target as ContentInfo.Builder), flags)
    }

    override fun onAdUnitsLoaded(adUnits: AdUnits) {
        (target as AdUnitLoader).adLoaded()
    }

    override fun forwardSecondary() {
        (target as SAManagedAdActivity).b().b()
    }

    fun acquire(eventDispatcher: SessionEventDispatcher?) {}

    override fun l() {
        runCatching { (target as w_2).l() }
    }

    fun cryptoConfig(): CryptoConfig? {
        return null
    }

    override fun parse(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: Sink) {
        // Resetting the reader with a limit of offset plus length, then moving it to offset,
        // confines all reads to the given slice. Each top-level box has an 8-byte header of size
        // then type, and the size includes that header. Cue boxes become one cue each, and boxes
        // of any other type are skipped whole.
        val reader = (target as ByteReader)
        reader.reset(data, offset + length)
        reader.setPosition(offset)
        val cues = ArrayList<Cue>()
        while (reader.bytesLeft() > 0) {
            // Fewer than 8 bytes left cannot hold a header, so the check fails on truncated input.
            Checks.checkArgument(reader.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")
            val boxSize = reader.readInt()
            val boxType = reader.readInt()
            // A size below 8, or a body longer than the bytes left, is rejected before anything is
            // read or skipped.
            Checks.checkArgument(
                boxSize >= 8 && boxSize - 8 <= reader.bytesLeft(),
                "Invalid Mp4Webvtt Top Level box size found.",
            )
            // 'vttc' box
            if (boxType == 1987343459) {
                // remaining counts unread bytes of this cue box's body; each child takes off its
                // 8-byte header and then its payload.
                var remaining = boxSize - 8
                var text: CharSequence? = null
                var cueBuilder: CueBuilder? = null
                while (remaining > 0) {
                    Checks.checkArgument(remaining >= 8, "Incomplete vtt cue box header found.")
                    val childSize = reader.readInt()
                    val childType = reader.readInt()
                    remaining -= 8
                    // A child must fit both inside its parent box and inside the reader's slice.
                    Checks.checkArgument(
                        childSize >= 8 && childSize - 8 <= remaining && childSize - 8 <= reader.bytesLeft(),
                        "Invalid vtt cue box size found.",
                    )
                    val payloadLength = childSize - 8
                    // The payload is decoded as UTF-8 straight from the backing array, which does
                    // not move the reader, so the skip that follows is needed to advance past it.
                    val payload = String(reader.data, reader.position, payloadLength, StandardCharsets.UTF_8)
                    reader.skip(payloadLength)
                    remaining -= payloadLength
                    // 'sttg' box
                    if (childType == 1937011815) {
                        val cueInfo = CueInfoBuilder()
                        WebvttCueParser.parseSettings(payload, cueInfo)
                        // A settings box replaces any earlier builder, so the last settings box in
                        // a cue box wins; the same holds for text.
                        cueBuilder = cueInfo.toCueBuilder()
                        continue
                    }
                    // 'payl' box
                    if (childType == 1885436268) {
                        // Characters at or below space are trimmed from both ends before the cue
                        // text is parsed.
                        text = WebvttCueParser.parseText(null, payload.trim { it <= ' ' }, Collections.emptyList())
                    }
                }
                // A cue box without a text child still yields a cue, with empty text.
                if (text == null) {
                    text = ""
                }
                val cue: Cue
                if (cueBuilder != null) {
                    cueBuilder.text = text
                    cue = cueBuilder.build()
                } else {
                    val cueInfo = CueInfoBuilder()
                    cueInfo.text = text
                    cue = cueInfo.toCueBuilder().build()
                }
                cues.add(cue)
                continue
            }
            reader.skip(boxSize - 8)
        }
        // All parsed cues are emitted together in a single TimedCues, with the same constant
        // passed for both long arguments.
        output.accept(TimedCues(cues, -9223372036854775807L, -9223372036854775807L))
    }

    override fun onAdapterDisplayed() {
        // Tag 14 reports onShown on the video adapter's callback, and other tags report
        // onImpression on the display adapter's callback. For video, being displayed and being
        // shown therefore both call onShown.
        when (type) {
            14 -> {
                val adapterCallback = (target as VideoAdAdapter).adapterCallback
                adapterCallback.onShown()
            }
            else -> {
                val adapterCallback = (target as DisplayAdAdapter).adapterCallback
                adapterCallback.onImpression()
            }
        }
    }

    override fun onAdClicked(ad: ViewAd) {
        val adView = (target as AdView)
        // The external listener, if one is set, receives the AdView target rather than the ViewAd
        // argument; the same holds for every forwarding method below.
        adView.externalListener?.onAdClicked(adView)
    }

    override fun onAdExpired(ad: ViewAd) {
        val adView = (target as AdView)
        adView.externalListener?.onAdExpired(adView)
    }

    override fun onAdImpression(ad: ViewAd) {
        val adView = (target as AdView)
        adView.externalListener?.onAdImpression(adView)
    }

    override fun onAdLoadFailed(ad: ViewAd, bidMachineError: BidError) {
        val adView = (target as AdView)
        adView.externalListener?.onAdLoadFailed(adView, bidMachineError)
    }

    override fun onAdLoaded(ad: ViewAd) {
        val adView = (target as AdView)
        adView.externalListener?.onAdLoaded(adView)
        // performShow runs after the listener is notified, and it runs whether or not an external
        // listener is set.
        adView.performShow()
    }

    override fun onAdShowFailed(ad: ViewAd, bidMachineError: BidError) {
        val adView = (target as AdView)
        adView.externalListener?.onAdShowFailed(adView, bidMachineError)
    }

    override fun onContinueLoadingRequested(loader: LoadablePeriod) {
        // The loader must be a ChildMediaPeriod or the cast throws. The request is forwarded with
        // the multiplexed period as its source, whichever child asked.
        val childPeriod = (loader as ChildMediaPeriod)
        val multiplexedMediaPeriod = (target as MultiplexedMediaPeriod)
        multiplexedMediaPeriod.callback.onContinueLoadingRequested(multiplexedMediaPeriod)
    }

    /**
     * Both flags are cleared before any callback runs, so callbacks see the adapter as neither
     * initialized nor initializing. Every queued callback gets the adapter and the message, and
     * the set is then cleared so each is told only once.
     */
    override fun onFail(s: String?) {
        (target as NetworkAdapter)
            .isInitialized.set(false)
        (target as NetworkAdapter)
            .isInitializing.set(false)
        for (callback in (target as NetworkAdapter).initializeCallbackSet) {
            (callback as InternalNetworkInitializationCallback).onFail((target as NetworkAdapter), s)
        }
        (target as NetworkAdapter)
            .initializeCallbackSet.clear()
    }

    override fun onFailure(e: Exception) {
        // On failure the status is set to -1.0 and an entry is still put into the target queue.
        ConfigUtils.logger.error("Utils: fetch app set id failed with exception: " + ConfigUtils.describe(e))
        ConfigUtils.appSetIdStatus = -1.0
        (target as LinkedBlockingQueue<String>).offer("")
    }

    override fun onSuccess(bitmap: Bitmap) {
        // The target must be an ImageResourceAdView; the loaded bitmap goes into its image view.
        ImageResourceAdView.imageView((target as ImageResourceAdView)).setImageBitmap(bitmap)
    }

    override fun onResponse(request: ConfigRequest, statusCode: Int, body: String): Boolean {
        // Only status 200 with a non-blank body is handled; anything else is logged and returns
        // false.
        if (statusCode == 200 && !ConfigUtils.isBlank(body)) {
            try {
                val json = JSONObject(body)
                val config = RemoteConfig(json)
                val manager = ConfigManager.getInstance()
                // Errors while applying the config are logged and swallowed, so the method still
                // returns true and the task below still runs.
                try {
                    manager.config = config
                    ConfigManager.apply(config, request)
                    ConfigManager.scheduleRefresh(-1L)
                } catch (e: Throwable) {
                    ConfigManager.log.error("failed to handle config on success: " + ConfigUtils.describe(e))
                }
                val executor = Executors.newSingleThreadExecutor()
                // Calling shutdown right after execute lets the submitted task finish but accepts
                // no more work, so the executor's single thread ends once the task is done.
                executor.execute(ConfigTask(request, 0))
                executor.shutdown()
                return true
            } catch (e: JSONException) {
                ConfigFetcher.log.error(ConfigUtils.describe(e))
                ConfigManager.getInstance()
                val message = ConfigUtils.describe(e)
                ConfigManager.log.error(message)
                return false
            }
        }
        ConfigManager.getInstance()
        ConfigManager.log.error("invalid remote config response")
        return false
    }

    override fun onAdapterClicked() {
        // Both tags report onClicked; only the adapter class holding the callback differs.
        when (type) {
            14 -> {
                val adapterCallback = (target as VideoAdAdapter).adapterCallback
                adapterCallback.onClicked()
            }
            else -> {
                val adapterCallback = (target as DisplayAdAdapter).adapterCallback
                adapterCallback.onClicked()
            }
        }
    }

    override fun onRenderSuccess() {
        // Tag 13 reports success to a CreativeRenderer and any other tag reports it to an
        // AdapterCallback.
        when (type) {
            13 -> (target as CreativeRenderer).onLoaded()
            else -> (target as AdapterCallback).onLoaded()
        }
    }

    override fun reset() {}

    override fun onAdapterShowError(errorMessage: String) {
        // Both branches log the same way and report show error 4 with the message; only the
        // adapter class holding the callback differs.
        when (type) {
            14 -> {
                M_2.r(4, "adapterShowError")
                val adapterCallback = (target as VideoAdAdapter).adapterCallback
                CommonUtils.reportShowError(4, errorMessage, adapterCallback)
            }
            else -> {
                M_2.r(4, "adapterShowError")
                val adapterCallback = (target as DisplayAdAdapter).adapterCallback
                CommonUtils.reportShowError(4, errorMessage, adapterCallback)
            }
        }
    }

    override fun setExtras(bundle: Bundle) {
        ContentInfoBuilders.setExtras((target as ContentInfo.Builder), bundle)
    }

    fun sessionError(): SessionError? {
        // The nullable cast accepts a null target as well as a SessionError, and throws for
        // anything else.
        return (target as SessionError?)
    }

    fun schemeUuid(): UUID {
        return MediaConstants.NIL_UUID
    }

    fun size(): Long {
        // The target must be a CanvasDrawContext. The returned value packs width and height as
        // float bits, as inset() unpacks it.
        return (target as CanvasDrawContext).getSize()
    }

    override fun onAdapterShown() {
        when (type) {
            14 -> {
                val adapterCallback = (target as VideoAdAdapter).adapterCallback
                adapterCallback.onShown()
            }
            else -> {
                val adapterCallback = (target as DisplayAdAdapter).adapterCallback
                adapterCallback.onShown()
            }
        }
    }

    override fun onAdapterClosed() {
        when (type) {
            14 -> {
                val adapterCallback = (target as VideoAdAdapter).adapterCallback
                adapterCallback.onClosed()
            }
            else -> {
                val adapterCallback = (target as DisplayAdAdapter).adapterCallback
                adapterCallback.onClosed()
            }
        }
    }

    fun state(): Int {
        return 1
    }

    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        // Shrinks the packed size by the horizontal and vertical insets, checks the result, stores
        // it and moves the canvas origin by left and top. For example, a 100 by 50 size with
        // insets 10, 5, 20, 5 becomes 70 by 40, and the origin moves by 10 and 5.
        val drawContext = (target as CanvasDrawContext)
        val canvas = drawContext.getCanvas()
        // The size is packed as two float bit patterns: width in the high 32 bits, height in the low 32 bits.
        val width = Float.fromBits((size() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((size() and 0xffffffffL).toInt()) - (bottom + top)
        // The height bits are masked to 32 bits so that sign extension cannot overwrite the width
        // stored in the high half.
        val packedSize = (height.toRawBits().toLong() and 0xffffffffL) or (width.toRawBits().toLong() shl 32)
        // Writing the test as not greater-or-equal also catches NaN, not only negative values.
        if (!(Float.fromBits((packedSize shr 32).toInt()) >= 0.0f) ||
            !(Float.fromBits((packedSize and 0xffffffffL).toInt()) >= 0.0f)
        ) {
            Preconditions.failArgument("Width and height must be greater than or equal to zero")
        }
        drawContext.setSize(packedSize)
        canvas.translate(left, top)
    }

    override fun a(linkUri: Uri) {
        ContentInfoBuilders.setLinkUri((target as ContentInfo.Builder), linkUri)
    }

    override fun onSuccess() {
        (target as NetworkAdapter)
            .isInitialized.set(true)
        (target as NetworkAdapter)
            .isInitializing.set(false)
        for (callback in (target as NetworkAdapter).initializeCallbackSet) {
            (callback as InternalNetworkInitializationCallback).onSuccess((target as NetworkAdapter))
        }
        (target as NetworkAdapter)
            .initializeCallbackSet.clear()
    }
}
