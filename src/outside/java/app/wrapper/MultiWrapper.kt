/*
 * Routes callbacks from many unrelated interfaces through one class, where the kind chosen at
 * construction and the target object decide which branch a call takes. Most methods cast target to
 * the single type they need, so an instance works only through the methods that match the object
 * it was built with, and a mismatched call fails with a ClassCastException. The ad container
 * methods branch on kind 5 for a PlaceholderController and otherwise treat target as an
 * AdapterBase. The EBML parsing methods read, parseMasterElement and readLongElement share one
 * MkvReader as target and rely on being called in element order. Between those calls, blockState,
 * currentTrack, the cue arrays and the seek fields carry state from one element to the next.
 */
package app.wrapper

import adcache.AdCache
import adinfo.ClickDetails
import adinfo.ContentLoader
import ads.AdContainerListener
import ads.AdEnvironment
import app.ads.AdapterBase
import ads.EventQueueImpl
import ads.ExpirationEvent
import ads.ExpirationReason
import ads.LayoutPass
import ads.Logger
import app.ads.MediaSource2
import ads.QueueHandle
import ads.RequestListener
import ads.ViewContainer
import ads.config.AdLoadEvent
import ads.config.CreativeError
import android.content.Context
import android.content.Intent
import android.graphics.Region
import android.net.Uri
import android.webkit.WebView
import android.widget.EditText
import appopen.AppOpenListener
import appopenads.AppOpenAd
import bidding.BidListener
import bidding.LoadTask
import billing.BillingConnectionError
import billing.BillingConnector
import app.billing.purchase.ConnectedCoroutine
import app.billing.purchase.DisconnectedCoroutine
import bridge.JsBridge
import bytes.Preconditions
import cachedads.CachedAd
import collections.GrowableLongArray
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import common.EditTextHelper
import common.WebViewStartupCallback
import compat.ContextHelper
import composition.CompositionFactory
import composition.CompositionResult
import counters.IntCollector
import creative.CreativeEventListener
import endcard.EndCardListener
import errors.RequestError
import extractor.EncryptionData
import extractor.MediaInput
import extractor.UnseekableMap
import failures.CollectionErrors
import holders.MultiHolder
import http.ResponseBody
import io.bidmachine.c0_2
import keys.FormatKey
import kotlinx.coroutines.launch
import loadedads.LoadedAd
import loader.ContentHandler
import loading.AdInfo2
import loading.AdLoadCallback
import logging.DebugLog
import media.ColorCodes
import media.MediaParseException
import mkv.MkvReader
import mkv.MkvTrack
import network.ApiCall
import network.BodyConverter
import network.CallFuture
import network.ResponseAdapter
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import placeholder.CreativeTask
import placeholder.PlaceholderController
import placeholder.PlaceholderTask
import primitives.LongValues
import primitives.MutableLongValues
import scheduling.Dispatch
import schema.Descriptor
import selection.SelectionListener
import threading.CleanupTask
import threading.Releaser
import threading.UiThread
import video.events.VideoEvent
import video.renderer.VideoRendererView
import webkit.WebViewFactory
import webkitcompat.BoundaryProxies
import webkitcompat.ProxyHandler
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

/**
 * Композитный враппер: kind выбирает поведение, target — объект, с которым работают методы.
 */
class MultiWrapper private constructor(
    val kind: Int,
    var target: Any?
) : ResponseAdapter, BodyConverter, WebViewFactory, CreativeEventListener, BidListener, AdLoadCallback, AdContainerListener, RequestListener, AppOpenListener, EndCardListener, BillingClientStateListener, SelectionListener, ContentHandler {

    /**
     * Ignores flag and leaves target null; parsePrivacyStandards builds its kind 12 wrapper this
     * way and assigns target afterwards.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Picks the target from kind: 20 gets an empty IntCollector for record, 27 gets a
     * ConcurrentHashMap for getCachedValue, and any other kind gets an empty Region.
     */
    constructor(kind: Int) : this(kind, when (kind) {
        20 -> IntCollector(0)
        27 -> ConcurrentHashMap<Any, Any>(16)
        else -> Region()
    })

    /** Вторичный конструктор с двумя аргументами: (target, kind). */
    constructor(target: Any?, kind: Int) : this(kind, target)

    /**
     * Builds a kind 0 instance whose target is the given MultiCallback.
     */
    constructor(target: MultiCallback, ad: AppOpenAd) : this(0, target)

    /**
     * Wraps the EditText in an EditTextHelper under kind 14.
     */
    constructor(target: EditText) : this(14, EditTextHelper(target))

    // Копирует значения в новый растущий список; null даёт пустой список
    constructor(arrayNode: LongArray?) : this(29, run {
        // Builds the kind 29 target. The copyOf keeps the list apart from later writes to the
        // caller's array, and appending starts at the list's current count, which is where index
        // comes from.
        val list: LongValues
        if (arrayNode != null) {
            val copy = arrayNode.copyOf()
            list = MutableLongValues(copy.size)
            val index = list.count
            // A negative count would make the insert position invalid, so it is reported through
            // CollectionErrors before any copy.
            if (index < 0) {
                CollectionErrors.indexOutOfBounds("")
            }
            if (copy.size != 0) {
                val end = copy.size + index
                val content = list.content
                // Growth takes the larger of the needed end and one and a half times the capacity:
                // capacity 8 needing 10 grows to 12, while capacity 2 needing 10 grows to exactly
                // 10.
                if (content.size < end) {
                    list.content = content.copyOf(maxOf(end, content.size * 3 / 2))
                }
                val data = list.content
                val count = list.count
                // When inserting before existing elements, the tail first moves right by copy.size
                // so the new values do not overwrite it; for a fresh list, index equals count and
                // no shift happens.
                if (index != count) {
                    data.copyInto(data, copy.size + index, index, count)
                }
                copy.copyInto(data, index)
                // count grows by the number of appended values only after the data is in place.
                list.count += copy.size
            }
        } else {
            list = MutableLongValues()
        }
        list
    })

    private fun clearState() {}
    private fun releaseState() {}

    /**
     * Each provider-factory method delegates to target as a
     * WebViewProviderFactoryBoundaryInterface. Where the result is an object, it goes through
     * BoundaryProxies.castTo so callers receive it as the named boundary interface.
     */
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        return BoundaryProxies.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        ) as WebViewProviderBoundaryInterface
    }

    /**
     * Feature names come back exactly as the factory returns them, with no proxy wrapping.
     */
    override fun getSupportedFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        return BoundaryProxies.castTo(
            ProfileStoreBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getProfileStore()
        ) as ProfileStoreBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryProxies.castTo(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryProxies.castTo(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
        ) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * The config and the callback are each wrapped in a ProxyHandler before being handed to the
     * factory; the callback first goes into a MultiHolder with kind 22 and the config into a new
     * MultiCallback.
     */
    override fun startUpWebView(config: MultiCallback, callback: WebViewStartupCallback) {
        val configWrapper = MultiCallback(config)
        val configHandler = ProxyHandler(configWrapper)
        val callbackHolder = MultiHolder(callback, 22)
        val callbackHandler = ProxyHandler(callbackHolder)
        (target as WebViewProviderFactoryBoundaryInterface).startUpWebView(configHandler, callbackHandler)
    }

    override fun onRequestSucceeded(request: LayoutPass?, response: JSONObject?) {}

    override fun onAdLoadFailed(event: AdLoadEvent) {}

    override fun onAdReady() {}

    /**
     * Logs the failure, then saves each of the request's tracking events into the ViewContainer's
     * preferences; a null request or a null event list only logs.
     */
    override fun onRequestFailed(request: LayoutPass?, error: RequestError?) {
        Logger.log("Request ${request?.endpoint} failed!")
        if (request != null) {
            val events = request.trackingEvents
            if (events != null) {
                val container = target as ViewContainer
                try {
                    // Each event is stored under event_name followed by event_timestamp, so an
                    // event with the same name and timestamp as a saved one replaces it; name
                    // click with timestamp 1700 gives the key click1700. Each event uses its own
                    // edit and apply.
                    for (event in c0_2.h(events) as ArrayList<JSONObject>) {
                        container.preferences.edit()
                            .putString(event.getString("event_name") + event.getLong("event_timestamp"), event.toString())
                            .apply()
                    }
                } catch (e: Exception) {
                    // Any failure, such as a missing event_name or event_timestamp field, ends the
                    // loop; events saved before it stay saved.
                    Logger.log("cacheEventToTrackingRequestBodyAndSave error $e")
                }
            }
        }
    }

    /**
     * Casts the input to ResponseBody, converts it with the target converter and wraps the result
     * in Optional, so a null conversion becomes an empty Optional rather than null.
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        return Optional.ofNullable((target as BodyConverter).convert(body))
    }

    /**
     * Kind 5 tears down the placeholder views; every other kind treats the call as a click on an
     * AdapterBase.
     */
    override fun play() { when (kind) {
        5 -> {
            val views = (target as PlaceholderController).views
            // Cleanup is queued on the UI thread, while both views are released right away on the
            // calling thread, so the release does not wait for the cleanup task.
            UiThread.execute(CleanupTask(views, 1))
            Releaser.release(views.first)
            Releaser.release(views.second)
        }
        else -> {
            val container = target as AdapterBase
            val listener = container.listener
            // The click is tracked before onAdClicked, so it is recorded even if the listener then
            // throws.
            container.tracker().trackClick()
            listener.onAdClicked(ClickDetails(), null)
        }
    } }

    /**
     * For kind 5, pause and reset do the same work: they tell the bridge the placeholder closed,
     * then post a PlaceholderTask built with 0. Other kinds only log.
     */
    override fun pause() { when (kind) {
        5 -> {
            val controller = target as PlaceholderController
            JsBridge.call(controller.bridgeTarget, "notifyPlaceholderClosed")
            Dispatch.post(PlaceholderTask(controller, 0))
        }
        else -> { Logger.log("DefaultAdContainerListener: onAdClosed called. This is unexpected for the current ad type.") }
    } }

    /**
     * Kind 5 refreshes the placeholder views; other kinds do nothing.
     */
    override fun stop() { when (kind) {
        5 -> (target as PlaceholderController).views.refresh()
        else -> {}
    } }

    /**
     * Kind 5 does nothing here; other kinds only log.
     */
    override fun release() { when (kind) {
        5 -> {}
        else -> { Logger.log("DefaultAdContainerListener: onAdRewarded called. This is unexpected for the current ad type.") }
    } }

    override fun reset() { when (kind) {
        5 -> {
            val controller = target as PlaceholderController
            JsBridge.call(controller.bridgeTarget, "notifyPlaceholderClosed")
            Dispatch.post(PlaceholderTask(controller, 0))
        }
        else -> { Logger.log("DefaultAdContainerListener: onAdImpression called. This is unexpected for the current ad type.") }
    } }

    /**
     * Treats target as a PlaceholderController whatever the kind, calling the bridge before
     * posting a CreativeTask that carries the error.
     */
    override fun onBrokenCreative(error: CreativeError) {
        val controller = target as PlaceholderController
        JsBridge.call(controller.bridgeTarget, "notifyBrokenCreativeEvent")
        Dispatch.post(CreativeTask(0, controller, error))
    }

    /**
     * Each end-card callback maps to one VideoEvent sent through the event handler of the
     * VideoRendererView target's player.
     */
    override fun onVideoEndCardClose(adId: String, videoCreativeId: String?) {
        val player = (target as VideoRendererView).getVideoPlayer()
        player.eventHandler.invoke(VideoEvent.VIDEO_END_CARD_CLOSE)
    }

    override fun receiveString(value: String) {}

    /**
     * Opens the URL with an ACTION_VIEW intent started from the context of the AdapterBase's
     * AdEnvironment.
     */
    override fun openUrl(url: String) {
        val t = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // FLAG_ACTIVITY_NEW_TASK is set because Android requires it when an activity is started
        // from a context that is not an Activity, and the environment's context may not be one.
        t.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ContextHelper.startActivity(((target as AdapterBase).dependencies.provider.get() as AdEnvironment).context, t, null)
    }

    override fun consumeString(value: String) {}

    /**
     * Queues an ExpirationEvent on the environment's event queue, carrying the container's
     * listener, a ContentLoader built from the ad and the reason, and a QueueHandle for that same
     * queue.
     */
    override fun setListener(expirationReason: ExpirationReason) {
        val container = target as AdapterBase
        val queue = (container.dependencies.provider.get() as AdEnvironment).eventQueue()
        val handle = QueueHandle(queue)
        val details = ContentLoader(container.ad, expirationReason)
        val event = ExpirationEvent(container.listener, details, handle)
        (queue as EventQueueImpl).enqueue(event)
    }

    /**
     * Stores the loaded ad in the cache map under its campaign id. Kind 9 expects a LoadedAd and
     * other kinds a CachedAd, and a second load for the same campaign replaces the first.
     */
    override fun onAdLoaded() { when (kind) {
        9 -> { val task = target as LoadTask; ((task.cache as AdCache).ads as ConcurrentHashMap<Any, Any>).put((task.info as AdInfo2).campaignId, task.ad as LoadedAd) }
        else -> { val task = target as LoadTask; ((task.cache as AdCache).ads as ConcurrentHashMap<Any, Any>).put((task.info as AdInfo2).campaignId, task.ad as CachedAd) }
    } }

    // BillingClientStateListener
    override fun onBillingSetupFinished(billingResult: BillingResult) { val responseCode = billingResult.getResponseCode(); val d = (target as MultiHolder).value as BillingConnector; if (responseCode == 0) { d.scope.launch(block = ConnectedCoroutine(d, null)) } else { val format = "Response code: '" + billingResult.getResponseCode() + "', debug message: '" + billingResult.getDebugMessage() + "'"; val l_ = BillingConnectionError(format); d.scope.launch(block = DisconnectedCoroutine(l_, d, null)) } }
    /**
     * Losing the service is reported the same way as a failed setup: a BillingConnectionError is
     * launched as a DisconnectedCoroutine in the connector's scope. A setup result with response
     * code 0, the billing library's OK code, launches a ConnectedCoroutine instead.
     */
    override fun onBillingServiceDisconnected() { val l_ = BillingConnectionError("Service got disconnected"); val d = (target as MultiHolder).value as BillingConnector; d.scope.launch(block = DisconnectedCoroutine(l_, d, null)) }

    /**
     * Completion of the end card sends no VideoEvent; only close, click and show do.
     */
    override fun onCompleted() {}
    override fun onClicked() { (target as VideoRendererView).getVideoPlayer().eventHandler.invoke(VideoEvent.VIDEO_END_CARD_CLICK) }
    override fun onShown() { (target as VideoRendererView).getVideoPlayer().eventHandler.invoke(VideoEvent.VIDEO_END_CARD_SHOW) }

    /**
     * Orientation requests are logged and otherwise ignored.
     */
    override fun onRequestOrientation(request: MediaSource2) {
        Logger.log("DefaultAdContainerListener: onRequestOrientation called with " + request + ". Ignoring as this ad type may not support or expect orientation changes.")
    }

    /**
     * Returns the target itself as the Type, so this use needs a Type target.
     */
    override fun responseType(): Type {
        return target as Type
    }

    /**
     * Works on the kind 20 IntCollector; record(5, false) leaves the collector unchanged.
     */
    fun record(value: Int, include: Boolean) {
        val collector = target as IntCollector
        if (include) {
            collector.add(value)
        }
    }

    // Разбор двоичного элемента с идентификатором id и длиной size
    @Throws(MediaParseException::class)
    fun read(id: Int, size: Int, input: MediaInput) {
        // All parsing state lives in the MkvReader, so a block can span several calls. blockState
        // 0 means the track number comes next, 1 means the block header comes next, and 2 means
        // the header is parsed and samples are in progress.
        val reader = target as MkvReader
        val tracks = reader.tracks
        var offset = 4
        when (id) {
            // Ids 161 and 163 share the header parsing; after the header they differ in how
            // samples are written and in whether blockState returns to 0.
            161, 163 -> {
                val scratch = reader.scratch
                if (reader.blockState == 0) {
                    val varintReader = reader.varintReader
                    // The track number is a variable-length integer. lastLength records how many
                    // bytes it took, so the rest of the payload is size minus that length.
                    reader.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
                    reader.blockTrackNumberLength = varintReader.lastLength
                    reader.blockDurationUs = -9223372036854775807L
                    reader.blockState = 1
                    scratch.reset(0)
                }

                val track = tracks.get(reader.blockTrackNumber) as MkvTrack? // Ignore elements that don't belong to a known track.

                if (track == null) {
                    // Skipping size minus the track number length consumes exactly the rest of the
                    // element, because the track number bytes are already read; blockState goes
                    // back to 0 for the next block.
                    input.skipFully(size - reader.blockTrackNumberLength, false)
                    reader.blockState = 0
                    return
                }
                // A known track must already have an output before its samples are written;
                // otherwise checkNotNull throws IllegalStateException.
                checkNotNull(track.output)

                if (reader.blockState == 1) {
                    // Read the relative timecode (2 bytes) and flags (1 byte).
                    reader.readScratch(input, 3)
                    // Lacing comes from bits 1 and 2 of the flags byte: flags 0x02 give 1, 0x04
                    // give 2, 0x06 give 3 and 0x00 give 0.
                    val lacing: Int = (scratch.data[2].toInt() and 6) shr 1
                    if (lacing == 0) {
                        reader.blockSampleCount = 1
                        var sizes = reader.blockSampleSizes
                        if (sizes == null) {
                            sizes = IntArray(1)
                        } else if (sizes.size < 1) {
                            sizes = IntArray(maxOf(sizes.size * 2, 1))
                        }
                        reader.blockSampleSizes = sizes
                        // The single sample fills everything after the track number and the three
                        // header bytes: size 100 with a one-byte track number gives 96.
                        sizes[0] = size - reader.blockTrackNumberLength - 3
                    } else {
                        // Read the sample count (1 byte).
                        reader.readScratch(input, 4)
                        val count = (scratch.data[3].toInt() and 0xff) + 1 // Add 1 for value range [1, 256].
                        reader.blockSampleCount = count
                        var sizes = reader.blockSampleSizes
                        if (sizes == null) {
                            sizes = IntArray(count)
                        } else if (sizes.size < count) {
                            // The size array is reused between blocks and only ever grown, to at
                            // least double its old length. A 3-sample block after a 10-sample one
                            // keeps the 10-slot array and uses only its first 3 entries.
                            sizes = IntArray(maxOf(sizes.size * 2, count))
                        }
                        reader.blockSampleSizes = sizes
                        if (lacing != 2) {
                            if (lacing == 1) {
                                // Размеры кадров записаны суммой байтов, байт 255 продолжает размер
                                var frame = 0
                                // As a worked example, size bytes 255, 255 and 10 give one sample
                                // of 520. blockAdditionalSize collects the explicit sizes so the
                                // last sample can take what remains.
                                var blockAdditionalSize = 0
                                var last = 0
                                while (true) {
                                    last = reader.blockSampleCount - 1
                                    if (frame >= last) {
                                        break
                                    }
                                    reader.blockSampleSizes!![frame] = 0
                                    while (true) {
                                        val next = offset + 1
                                        // offset indexes scratch, which already holds the four
                                        // bytes of timecode, flags and sample count; each size
                                        // byte is fetched by asking readScratch for one more byte.
                                        reader.readScratch(input, next)
                                        val tempDelta = scratch.data[offset].toInt() and 0xff
                                        reader.blockSampleSizes!![frame] += tempDelta
                                        val sampleSize = reader.blockSampleSizes!![frame]
                                        offset = next
                                        if (tempDelta != 255) {
                                            blockAdditionalSize += sampleSize
                                            frame++
                                            break
                                        }
                                    }
                                }
                                // The last sample takes the rest of the element. With size 1000, a
                                // one-byte track number, offset 7 after the bytes 255, 255 and 10,
                                // and 520 already assigned, it gets 472.
                                reader.blockSampleSizes!![last] =
                                    size - reader.blockTrackNumberLength - offset - blockAdditionalSize
                            } else {
                                if (lacing != 3) {
                                    throw MediaParseException.malformed(null, "Unexpected lacing value: " + lacing)
                                }
                                // Размеры кадров — числа переменной длины, после первого записаны разницей
                                var frame = 0
                                // The first size is a plain varint and each later one is a signed
                                // difference from the previous size, so 300 followed by
                                // differences +20 and -5 gives 300, 320 and 315.
                                var blockAdditionalSize = 0
                                var last = 0
                                while (true) {
                                    last = reader.blockSampleCount - 1
                                    if (frame >= last) {
                                        break
                                    }
                                    reader.blockSampleSizes!![frame] = 0
                                    var readPosition = offset + 1
                                    reader.readScratch(input, readPosition)
                                    // A zero first byte has no length marker bit, so it cannot
                                    // start a varint and is rejected.
                                    if (scratch.data[offset].toInt() == 0) {
                                        throw MediaParseException.malformed(null, "No valid varint length mask found")
                                    }
                                    var i = 0
                                    var byteValue = 0L
                                    while (true) {
                                        if (i >= 8) {
                                            byteValue = 0L
                                            offset = readPosition
                                            break
                                        }
                                        // i counts leading zero bits. The first set bit from the
                                        // top gives the varint's length as i + 1 bytes, and that
                                        // marker bit is cleared from the value.
                                        val mask = 1 shl (7 - i)
                                        if ((scratch.data[offset].toInt() and mask) == 0) {
                                            i++
                                            continue
                                        }
                                        // Reads the i remaining bytes so the whole varint sits in
                                        // scratch before it is assembled.
                                        val end = readPosition + i
                                        reader.readScratch(input, end)
                                        byteValue = (scratch.data[offset].toInt() and 0xff and mask.inv()).toLong()
                                        while (readPosition < end) {
                                            // The remaining bytes are appended big-endian: a first
                                            // byte 0x41 followed by 0x2C means length 2 and value
                                            // 0x12C, which is 300.
                                            byteValue = (byteValue shl 8) or (scratch.data[readPosition].toInt() and 0xff).toLong()
                                            readPosition++
                                        }
                                        if (frame > 0) {
                                            // Differences are stored with a bias of 2^(7n-1)-1 for
                                            // an n-byte varint, so a one-byte 0x81 reads as 1 and
                                            // becomes 1 - 63 = -62.
                                            byteValue -= (1L shl (i * 7 + 6)) - 1L
                                        }
                                        offset = end
                                        break
                                    }
                                    // A difference outside the Int range cannot go into the size
                                    // array, so it is rejected before toInt could truncate it.
                                    if (byteValue < Int.MIN_VALUE || byteValue > Int.MAX_VALUE) {
                                        throw MediaParseException.malformed(
                                            null,
                                            "EBML lacing sample size out of range."
                                        )
                                    }
                                    var convertedByteValue: Int = byteValue.toInt()
                                    val frameSizes = reader.blockSampleSizes!!
                                    if (frame != 0) {
                                        // Adding the previous size turns the difference into an
                                        // absolute size before it is stored and added to the
                                        // running total.
                                        convertedByteValue += frameSizes[frame - 1]
                                    }
                                    frameSizes[frame] = convertedByteValue
                                    blockAdditionalSize += convertedByteValue
                                    frame++
                                }
                                // As with the byte-sum lacing, the last sample gets whatever
                                // remains after the track number, the header, the varints and the
                                // explicit sizes.
                                reader.blockSampleSizes!![last] =
                                    size - reader.blockTrackNumberLength - offset - blockAdditionalSize
                            }
                        } else {
                            // Fixed-size lacing (0b10), where the total size is divided equally among each sample
                            // using integer division.
                            val blockTotalSize = size - reader.blockTrackNumberLength - 4
                            // With size 1001, a one-byte track number and 4 samples, the 996
                            // remaining bytes give each sample 249.
                            val sampleCount = reader.blockSampleCount
                            Arrays.fill(sizes, 0, sampleCount, blockTotalSize / sampleCount)
                        }
                    }
                    val data = scratch.data
                    // The relative timecode is a signed 16-bit value: data[0] keeps its sign
                    // through toInt, so bytes 0xFF 0xFE give -2 and 0x00 0x10 give 16.
                    val timecode = (data[1].toInt() and 0xff) or (data[0].toInt() shl 8)
                    // The scaled timecode is added to clusterTimecodeUs, so the block time depends
                    // on the cluster timecode stored earlier by readLongElement id 231.
                    reader.blockTimeUs = reader.scaleTimecode(timecode.toLong()) + reader.clusterTimecodeUs
                    // A sample gets flag 1 when the track type is 2, or when the element is id 163
                    // with the top flag bit 0x80 set; otherwise it gets 0.
                    reader.blockFlags =
                        if (track.type != 2 && (id != 163 || (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                    reader.blockState = 2
                    reader.blockSampleIndex = 0
                }

                // For id 163, each sample is written and committed at once and the block ends
                // there, with blockState returning to 0.
                if (id == 163) {
                    while (reader.blockSampleIndex < reader.blockSampleCount) {
                        val sampleSize: Int =
                            reader.writeSampleData(input, track, reader.blockSampleSizes!![reader.blockSampleIndex], false)
                        // The sample time advances by defaultSampleDurationNs per index, converted
                        // to microseconds: index 2 with 20000000 ns adds 40000 to blockTimeUs.
                        val sampleTimeUs: Long =
                            reader.blockSampleIndex * track.defaultSampleDurationNs / 1000 + reader.blockTimeUs

                        reader.commitSample(
                            track, sampleTimeUs, reader.blockFlags, sampleSize, 0
                        )

                        reader.blockSampleIndex++
                    }

                    reader.blockState = 0
                } else {
                    // For id 161, samples are written but not committed here. Each stored size is
                    // replaced by what writeSampleData returns, and blockState stays 2, which is
                    // the state id 165 checks for.
                    while (reader.blockSampleIndex < reader.blockSampleCount) {
                        val sampleSizes = reader.blockSampleSizes!!
                        sampleSizes[reader.blockSampleIndex] =
                            reader.writeSampleData(
                                input, track, sampleSizes[reader.blockSampleIndex], true
                            )
                        reader.blockSampleIndex++
                    }
                }
            }

            // While a block is open, the payload is kept only when blockAdditionalId is 4 on a
            // V_VP9 track; the buffer is reset to size first. In other cases the bytes are
            // skipped.
            165 -> if (reader.blockState == 2) {
                val track = tracks.get(reader.blockTrackNumber) as MkvTrack?
                if (reader.blockAdditionalId == 4 && "V_VP9" == track!!.codecId) {
                    val additionalData = reader.blockAdditionalData
                    additionalData.reset(size)
                    input.readFully(additionalData.data, 0, size, false)
                } else {
                    input.skipFully(size, false)
                }
            }

            // The extra data is stored only for the two blockAddIdType values that readLongElement
            // id 16871 may have set; any other type is skipped.
            16877 -> {
                reader.requireTrack(id)
                val track = reader.currentTrack
                val addIdType = track.blockAddIdType
                if (addIdType != 1685485123 && addIdType != 1685480259) {
                    input.skipFully(size, false)
                } else {
                    val data = ByteArray(size)
                    track.blockAddIdExtraData = data
                    input.readFully(data, 0, size, false)
                }
            }

            // Like ids 25506 and 30322, this calls requireTrack first and then reads exactly size
            // bytes into a new array attached to the current track.
            16981 -> {
                reader.requireTrack(id)
                val data = ByteArray(size)
                reader.currentTrack.sampleStrippedBytes = data
                input.readFully(data, 0, size, false)
            }

            // Here the bytes are read before requireTrack runs, then stored in an EncryptionData
            // built with the fixed arguments 1, 0 and 0.
            18402 -> {
                val data = ByteArray(size)
                input.readFully(data, 0, size, false)
                reader.requireTrack(id)
                reader.currentTrack.cryptoData = EncryptionData(1, data, 0, 0)
            }

            21419 -> {
                // The id is right-aligned in a zeroed 4-byte buffer, so a 2-byte element 0x12 0x34
                // reads as 0x00001234. The zeroing keeps bytes from an earlier, longer id out of
                // the high positions.
                val idBytes = reader.seekEntryIdBytes
                Arrays.fill(idBytes.data, 0.toByte())
                input.readFully(idBytes.data, 4 - size, size, false)
                idBytes.setPosition(0)
                reader.seekEntryId = idBytes.readUnsignedInt().toInt()
            }

            25506 -> {
                reader.requireTrack(id)
                val data = ByteArray(size)
                reader.currentTrack.codecPrivate = data
                input.readFully(data, 0, size, false)
            }

            30322 -> {
                reader.requireTrack(id)
                val data = ByteArray(size)
                reader.currentTrack.projectionData = data
                input.readFully(data, 0, size, false)
            }

            else -> throw MediaParseException.malformed(null, "Unexpected id: " + id)
        }
    }

    // Открытие составного элемента; position и size — начало и длина его содержимого
    @Throws(MediaParseException::class)
    fun parseMasterElement(id: Int, position: Long, size: Long) {
        // Called when a master element opens, before its children reach read or readLongElement;
        // it resets or creates the state those children fill in.
        val reader = target as MkvReader
        Preconditions.checkStateNotNull(reader.output)
        when (id) {
            // Clears per-block values that children set later: blockHasReferenceBlock through
            // readLongElement id 251 and blockDiscardPadding through id 30114.
            160 -> {
                reader.blockHasReferenceBlock = false
                reader.blockDiscardPadding = 0L
            }
            // A new track starts from fixed defaults, so every field has a value even when the
            // file omits its element; later readLongElement calls overwrite only what the file
            // contains.
            174 -> {
                val track = MkvTrack()
                track.width = -1
                track.height = -1
                track.bitsPerChannel = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.projectionPoseYaw = 0.0f
                track.projectionPosePitch = 0.0f
                track.projectionPoseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.hasColorInfo = false
                track.colorSpace = -1
                track.colorTransfer = -1
                track.colorRange = -1
                track.maxContentLuminance = 1000
                track.maxFrameAverageLuminance = 200
                track.primaryRChromaticityX = -1.0f
                track.primaryRChromaticityY = -1.0f
                track.primaryGChromaticityX = -1.0f
                track.primaryGChromaticityY = -1.0f
                track.primaryBChromaticityX = -1.0f
                track.primaryBChromaticityY = -1.0f
                track.whitePointChromaticityX = -1.0f
                track.whitePointChromaticityY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                track.channelCount = 1
                track.audioBitDepth = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.flagDefault = true
                track.language = "eng"
                // The new track becomes currentTrack, and the requireTrack-guarded elements in
                // read and readLongElement write into it until the next id 174 replaces it.
                // trackOption is copied onto the track at the same time.
                reader.currentTrack = track
                track.option = reader.trackOption
            }
            // Resets the flag so that readLongElement id 241 keeps the first cluster position of
            // this cue point and ignores later ones.
            187 -> reader.seenCuePosition = false
            // Clears the seek entry id and position so that values from the previous entry are not
            // carried into this one.
            19899 -> {
                reader.seekEntryId = -1
                reader.seekEntryPosition = -1L
            }
            20533 -> {
                reader.requireTrack(id)
                reader.currentTrack.hasContentEncryption = true
            }
            21968 -> {
                reader.requireTrack(id)
                reader.currentTrack.hasColorInfo = true
            }
            // The segment start and size are recorded once. Another Segment at a different
            // position is rejected, while the same position again is accepted; readLongElement id
            // 21420 adds segmentPosition to seek offsets.
            408125543 -> {
                val segmentPosition = reader.segmentPosition
                if (segmentPosition != -1L && segmentPosition != position) {
                    throw MediaParseException.malformed(null, "Multiple Segment elements not supported")
                }
                reader.segmentPosition = position
                reader.segmentSize = size
            }
            // Starts fresh cue arrays, dropping any cue times and positions read before.
            475249515 -> {
                reader.cueTimesUs = GrowableLongArray(0.toByte(), 1)
                reader.cueClusterPositions = GrowableLongArray(0.toByte(), 1)
            }
            // Runs only until a seek map is sent. When seeking for cues is enabled and a cue
            // position is known, it sets seekForCues; otherwise it sends an UnseekableMap with the
            // current duration and marks the seek map sent.
            524531317 -> if (!reader.seekMapSent) {
                if (reader.seekForCuesEnabled && reader.cuesContentPosition != -1L) {
                    reader.seekForCues = true
                } else {
                    reader.output!!.seekMap(UnseekableMap(reader.durationUs))
                    reader.seekMapSent = true
                }
            }
            else -> {}
        }
    }

    /**
     * Returns the future right after enqueue, before the call finishes; the MultiCallback passed
     * to enqueue wraps that same future.
     */
    override fun subscribe(call: ApiCall): Any {
        val future = CallFuture(call)
        call.enqueue(MultiCallback(future))
        return future
    }

    @Throws(IOException::class)
    fun loadComposition(context: Context, content: String, stream: InputStream, mimeType: String?, cacheKey: String?): CompositionResult {
        var mimeType = mimeType
        val `is`: CompositionResult
        val format: AttachedView
        if (mimeType == null) {
            // A missing MIME type is treated as JSON, which makes the last branch the fallback.
            mimeType = "application/json"
        }
        val isZip = mimeType.contains("application/zip")
        val cache = target as MultiCallback
        // ZIP is chosen by MIME type, or by a path ending in .lottie checked on the part of
        // content before any '?'. For example, a/b.lottie?v=2 selects ZIP even when the MIME type
        // is JSON.
        if (isZip || mimeType.contains("application/x-zip") || mimeType.contains("application/x-zip-compressed") || content.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].endsWith(".lottie")) {
            DebugLog.trace()
            val g: AttachedView = AttachedView.ZIP
            if (cacheKey != null) {
                // With a cacheKey, the stream is first written to a temporary file through the
                // MultiCallback target and parsed from that file, with content passed to the
                // factory instead of null; without a cacheKey the stream is parsed directly.
                val f: File = cache.writeTempFile(content, stream, g)
                `is` = CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(f)), content)
            } else {
                `is` = CompositionFactory.fromZipStream(context, ZipInputStream(stream), null)
            }
            format = g
        } else if (mimeType.contains("application/gzip") || mimeType.contains("application/x-gzip") || content.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].endsWith(".tgs")) {
            // GZIP covers the gzip MIME types and paths ending in .tgs; the decompressed stream is
            // then parsed as JSON.
            DebugLog.trace()
            val g: AttachedView = AttachedView.GZIP
            if (cacheKey != null) {
                val f: File = cache.writeTempFile(content, stream, g)
                val cis: InputStream = GZIPInputStream(FileInputStream(f))
                `is` = CompositionFactory.fromJsonStream(cis, content)
            } else {
                val cis: InputStream = GZIPInputStream(stream)
                `is` = CompositionFactory.fromJsonStream(cis, null)
            }
            format = g
        } else {
            DebugLog.trace()
            val g: AttachedView = AttachedView.JSON
            if (cacheKey != null) {
                val f: File = cache.writeTempFile(content, stream, g)
                `is` = CompositionFactory.fromJsonStream(FileInputStream(f.getAbsolutePath()), content)
            } else {
                `is` = CompositionFactory.fromJsonStream(stream, null)
            }
            format = g
        }
        // After a parse with a cacheKey that yields a value, the file is renamed to the same path
        // with .temp removed. If the parse gives no value, the file keeps its name.
        if (cacheKey != null && `is`.value != null) {
            val fileName = MultiCallback.cacheFileName(content, format, true)
            val f: File = File(cache.cacheDirectory(), fileName)
            val unzippedFile: File = File(f.getAbsolutePath().replace(".temp", ""))
            val renamed: Boolean = f.renameTo(unzippedFile)
            unzippedFile.toString()
            DebugLog.trace()
            // A failed rename only logs a warning; the parsed result is still returned.
            if (!renamed) {
                DebugLog.warning("Unable to rename cache file " + f.getAbsolutePath() + " to " + unzippedFile.getAbsolutePath() + ".")
            }
        }
        return `is`
    }

    /**
     * Two-level lookup in the kind 27 map: descriptor selects an inner map and format selects the
     * value inside it. A missing inner map gives null, and target!! throws if target is null.
     */
    fun getCachedValue(descriptor: Descriptor, format: FormatKey?): Any? { val builder = target!!
        val formatMap = (builder as ConcurrentHashMap<*, *>).get(descriptor) as Map<*, *>?
        return formatMap?.get(format)
    }

    // Целочисленный элемент: проверка поддерживаемых значений и запись в текущую дорожку
    @Throws(MediaParseException::class)
    fun readLongElement(id: Int, value: Long) { val reader = target as MkvReader
        when (id) {
            // Ids 20529, 20530, 16980, 17029, 17143, 18401 and 18408 only validate: a value
            // outside the accepted one or range throws, and an accepted value changes nothing.
            20529 -> if (value != 0L) {
                throw MediaParseException.malformed(
                    null,
                    "ContentEncodingOrder " + value + " not supported"
                )
            }
            20530 -> if (value != 1L) {
                throw MediaParseException.malformed(
                    null,
                    "ContentEncodingScope " + value + " not supported"
                )
            }
            // Track fields here call requireTrack first and then write into currentTrack, the
            // track created by parseMasterElement id 174.
            131 -> {
                reader.requireTrack(id)
                reader.currentTrack.type = value.toInt()
            }
            136 -> {
                reader.requireTrack(id)
                reader.currentTrack.flagDefault = value == 1L
            }
            // The block duration goes through scaleTimecode, as do the cue and cluster times, and
            // that result depends on the timecodeScale set by id 2807729; a scale read later does
            // not change values already stored.
            155 -> reader.blockDurationUs = reader.scaleTimecode(value)
            159 -> {
                reader.requireTrack(id)
                reader.currentTrack.channelCount = value.toInt()
            }
            176 -> {
                reader.requireTrack(id)
                reader.currentTrack.width = value.toInt()
            }
            179 -> {
                // Cue times and cluster positions are appended to the arrays created by
                // parseMasterElement id 475249515.
                reader.requireCues(id)
                reader.cueTimesUs.add(reader.scaleTimecode(value))
            }
            186 -> {
                reader.requireTrack(id)
                reader.currentTrack.height = value.toInt()
            }
            215 -> {
                reader.requireTrack(id)
                reader.currentTrack.number = value.toInt()
            }
            231 -> reader.clusterTimecodeUs = reader.scaleTimecode(value)
            238 -> reader.blockAdditionalId = value.toInt()
            // Only the first position inside a cue point is kept, because seenCuePosition stays
            // true until parseMasterElement id 187 clears it.
            241 -> if (!reader.seenCuePosition) {
                reader.requireCues(id)
                reader.cueClusterPositions.add(value)
                reader.seenCuePosition = true
            }
            251 -> reader.blockHasReferenceBlock = true
            16871 -> {
                reader.requireTrack(id)
                reader.currentTrack.blockAddIdType = value.toInt()
            }
            16980 -> if (value != 3L) {
                throw MediaParseException.malformed(
                    null,
                    "ContentCompAlgo " + value + " not supported"
                )
            }
            17029 -> if (value < 1L || value > 2L) {
                throw MediaParseException.malformed(
                    null,
                    "DocTypeReadVersion " + value + " not supported"
                )
            }
            17143 -> if (value != 1L) {
                throw MediaParseException.malformed(
                    null,
                    "EBMLReadVersion " + value + " not supported"
                )
            }
            18401 -> if (value != 5L) {
                throw MediaParseException.malformed(
                    null,
                    "ContentEncAlgo " + value + " not supported"
                )
            }
            18408 -> if (value != 1L) {
                throw MediaParseException.malformed(
                    null,
                    "AESSettingsCipherMode " + value + " not supported"
                )
            }
            // Seek positions are stored relative to the segment, so adding segmentPosition gives
            // an absolute position: value 500 with a segment starting at 40 gives 540.
            21420 -> reader.seekEntryPosition = value + reader.segmentPosition
            21432 -> {
                val mode = value.toInt()
                reader.requireTrack(id)
                // Values without a case leave stereoMode as it was, which is -1 on a new track.
                when (mode) {
                    0 -> reader.currentTrack.stereoMode = 0
                    1 -> reader.currentTrack.stereoMode = 2
                    3 -> reader.currentTrack.stereoMode = 1
                    15 -> reader.currentTrack.stereoMode = 3
                }
            }
            21680 -> {
                reader.requireTrack(id)
                reader.currentTrack.displayWidth = value.toInt()
            }
            21682 -> {
                reader.requireTrack(id)
                reader.currentTrack.displayUnit = value.toInt()
            }
            21690 -> {
                reader.requireTrack(id)
                reader.currentTrack.displayHeight = value.toInt()
            }
            21930 -> {
                reader.requireTrack(id)
                reader.currentTrack.flagForced = value == 1L
            }
            // A bits-per-channel value also marks the track as having colour info, as id 21947 and
            // master element 21968 do.
            21938 -> {
                reader.requireTrack(id)
                val track = reader.currentTrack
                track.hasColorInfo = true
                track.bitsPerChannel = value.toInt()
            }
            21998 -> {
                reader.requireTrack(id)
                reader.currentTrack.maxBlockAdditionId = value.toInt()
            }
            22186 -> {
                reader.requireTrack(id)
                reader.currentTrack.codecDelayNs = value
            }
            22203 -> {
                reader.requireTrack(id)
                reader.currentTrack.seekPreRollNs = value
            }
            25188 -> {
                reader.requireTrack(id)
                reader.currentTrack.audioBitDepth = value.toInt()
            }
            30114 -> reader.blockDiscardPadding = value
            // Projection types 0 to 3 are copied as they are; any other value leaves the existing
            // type.
            30321 -> {
                reader.requireTrack(id)
                when (value.toInt()) {
                    0 -> reader.currentTrack.projectionType = 0
                    1 -> reader.currentTrack.projectionType = 1
                    2 -> reader.currentTrack.projectionType = 2
                    3 -> reader.currentTrack.projectionType = 3
                }
            }
            2352003 -> {
                reader.requireTrack(id)
                reader.currentTrack.defaultSampleDurationNs = value.toInt()
            }
            2807729 -> reader.timecodeScale = value
            // A range value of 1 is stored as 2 and a value of 2 as 1; other values leave the
            // current range.
            21945 -> {
                reader.requireTrack(id)
                when (value.toInt()) {
                    1 -> reader.currentTrack.colorRange = 2
                    2 -> reader.currentTrack.colorRange = 1
                }
            }
            21946 -> {
                reader.requireTrack(id)
                // A result of -1 from ColorCodes leaves the current transfer unchanged.
                val colorTransfer: Int = ColorCodes.transferOf(value.toInt())
                if (colorTransfer != -1) {
                    reader.currentTrack.colorTransfer = colorTransfer
                }
            }
            21947 -> {
                reader.requireTrack(id)
                reader.currentTrack.hasColorInfo = true
                // hasColorInfo is set even when ColorCodes gives -1 and the colour space is left
                // unchanged.
                val colorSpace: Int = ColorCodes.spaceOf(value.toInt())
                if (colorSpace != -1) {
                    reader.currentTrack.colorSpace = colorSpace
                }
            }
            21948 -> {
                reader.requireTrack(id)
                reader.currentTrack.maxContentLuminance = value.toInt()
            }
            21949 -> {
                reader.requireTrack(id)
                reader.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
            else -> {}
        }
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePrivacyStandards(policyObj: JSONObject): MultiWrapper {
            // Builds a kind 12 wrapper whose target becomes a set of privacy standard names,
            // starting from us_privacy, coppa and lgpd.
            val wrapper = MultiWrapper(12, false)
            val s = HashSet<String>()
            s.add("us_privacy"); s.add("coppa"); s.add("lgpd")
            val arr = policyObj.optJSONArray("privacyStandards")
            // A present array adds its names, and duplicates merge in the HashSet. An empty array
            // clears the set, defaults included, while a missing array keeps the three defaults.
            if (arr != null) {
                val length = arr.length()
                for (i in 0..<length) s.add(arr.getString(i))
                if (length == 0) s.clear()
            }
            // The set replaces the null target left by the two-argument constructor.
            wrapper.target = s
            return wrapper
        }
    }
}
