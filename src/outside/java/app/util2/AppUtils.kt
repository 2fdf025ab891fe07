/*
 * Collects static helpers, plus an abstract decoder whose decode checks the source buffer and then
 * hands it to decodeBuffer. The helpers pack two floats into one Long and unpack rectangles from
 * such pairs, pick a player implementation, convert ad-topics responses, pass translation results
 * to focus nodes, read display corner radii, map key events, look up a user agent and select bids.
 * findBid depends on isBidValid, and getUserAgent depends on isAscii. truncateList and truncateMap
 * call each other and truncateString to shorten long strings inside nested collections, changing
 * them in place and summing the counts into a TruncateResult.
 */
package app.util2

import ad.request.AdRequest2
import ads.adapter2.AdAdapter
import ads.adapter2.BaseAdProvider
import ads.bid.BidData
import ads.price.PriceCalculator
import ads.text.TextInput
import ads.topics.EncryptedTopicData
import ads.topics.TopicData
import ads.topics.TopicsSnapshot
import android.adservices.topics.GetTopicsResponse
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.LongSparseArray
import android.view.KeyEvent
import android.view.translation.ViewTranslationResponse
import android.webkit.WebSettings
import androidx.activity.ComponentActivity
import androidx.core.view.e_2
import cache.VideoCacheHelper
import com.ixtenix.felis.MainActivity
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload
import compose.state.FocusNodeHolder
import compose.state.FocusNodeImpl
import compose.state.ModifierValue
import compose.state.StateKeys
import content.res.ResourceResolver
import decode.DecodedFrame
import display.corner.CornerRadii
import geometry.FloatRect
import graphics.image.BitmapImage
import graphics.image.ImageSource
import input.KeyAction
import io.source.BufferSource
import java.nio.ByteBuffer
import java.util.EnumMap
import java.util.Hashtable
import java.util.LinkedList
import java.util.TreeMap
import java.util.Vector
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.CopyOnWriteArrayList
import logging.Logger
import orientation.OrientationUtils
import player.Player
import player.exo.ExoPlayerImpl
import player.media.MediaPlayerImpl
import shape.Bounds
import shape.Geometry
import ui.orientation.OrientationHost
import util.collections.KeyValueArray
import util.collections.StringFormatter
import util.log.CrashLogger
import util.search.BinarySearcher
import util.truncate.TruncateResult

abstract class AppUtils {
    /**
     * Template method: subclasses supply decodeBuffer, and this entry point first passes the
     * buffer layout condition to Logger.check.
     */
    open fun decode(source: BufferSource): DecodedFrame {
        val buffer = source.buffer
        // decodeBuffer may then treat buffer.array() index 0 as the first byte, because the
        // condition requires position 0, a backing array and array offset 0.
        Logger.check(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeBuffer(source, buffer)
    }

    abstract fun decodeBuffer(source: BufferSource, buffer: ByteBuffer): DecodedFrame

    companion object {
        @JvmStatic
        fun unpackRect(topLeft: Long, bottomRight: Long): geometry.FloatRect {
            // The high 32 bits of each Long hold the first float, and the low 32 bits hold the
            // second, matching packFloats.
            val left = java.lang.Float.intBitsToFloat((topLeft shr 32).toInt())
            val top = java.lang.Float.intBitsToFloat(
                (topLeft and 0xffffffffL).toInt()
            )
            val right =
                left + java.lang.Float.intBitsToFloat((bottomRight shr 32).toInt())
            val bottom =
                top + java.lang.Float.intBitsToFloat(
                    (bottomRight and 0xffffffffL).toInt()
                )

            return FloatRect(left, top, right, bottom)
        }

        @JvmStatic
        fun packFloats(float1: Float, float2: Float): Long {
            val highBits = java.lang.Float.floatToRawIntBits(float1)
            val lowBits = java.lang.Float.floatToRawIntBits(float2)

            // The mask clears sign extension from lowBits, so a negative float2 cannot overwrite
            // the high word.
            return (lowBits.toLong().and(0xffffffffL) or highBits.toLong().shl(32))
        }

        @JvmStatic
        fun createPlayer(context: Context, playerType: String?): player.Player {
            // Only the exact string "exo" selects ExoPlayerImpl. Null and every other value fall
            // back to MediaPlayerImpl.
            val player: player.Player = if (playerType == "exo") {
                CrashLogger.log("PlayerFactory", "Create player (ExoPlayerImpl)")
                ExoPlayerImpl(context)
            } else {
                CrashLogger.log("PlayerFactory", "Create player (MediaPlayerImpl)")
                MediaPlayerImpl(context)
            }
            return player
        }

        @JvmStatic
        fun allocate(keyValueArray: KeyValueArray, n: Int) {
            // Replaces both arrays with fresh ones of length n, so any earlier entries are
            // dropped. The size field is not touched here.
            keyValueArray.hashes = IntArray(n)
            keyValueArray.values = arrayOfNulls<Any>(n)
        }

        @JvmStatic
        fun toBitmap(imageSource: ImageSource): Bitmap? {
            if (imageSource !is graphics.image.BitmapImage) {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Bitmap")
            }
            return null
        }

        @JvmStatic
        fun convertTopics(response: GetTopicsResponse): TopicsSnapshot {
            // Plain and encrypted topics are copied field by field into separate lists, keeping
            // the response order.
            val topics = mutableListOf<TopicData>()
            for (topic in response.topics) {
                val taxonomyVersion = topic.taxonomyVersion
                val modelVersion = topic.modelVersion
                val topicId = topic.topicId
                topics += ads.topics.TopicData(taxonomyVersion, modelVersion, topicId)
            }
            val encryptedTopics = mutableListOf<EncryptedTopicData>()
            for (topic in response.encryptedTopics) {
                val encryptedTopic = topic.encryptedTopic
                val keyIdentifier = topic.keyIdentifier
                val encapsulatedKey = topic.encapsulatedKey
                encryptedTopics += EncryptedTopicData(
                    encryptedTopic,
                    keyIdentifier,
                    encapsulatedKey
                )
            }
            return TopicsSnapshot(topics, encryptedTopics)
        }

        @JvmStatic
        fun applyTranslationResponses(
            adCallback: AdDisplayCallback,
            responses: LongSparseArray<ViewTranslationResponse>
        ) {
            // Iterates by position, not by key, because LongSparseArray keys are sparse. Each key
            // is then used to fetch its response.
            val size = responses.size()
            var i = 0
            while (i < size) {
                val id = responses.keyAt(i)
                val translationResponse = responses[id]
                // Each lookup in this chain may yield null or a missing entry, and any such gap
                // skips this key silently. The function's Boolean result is ignored.
                if (translationResponse != null) {
                    val translatedText =
                        e_2.n(translationResponse)
                    if (translatedText != null) {
                        val text = translatedText.text
                        if (text != null) {
                            val focusNode =
                                adCallback.nodeMap().get(id.toInt()) as FocusNodeHolder?
                            if (focusNode != null) {
                                val focusNodeImpl = focusNode.node as FocusNodeImpl?
                                if (focusNodeImpl != null) {
                                    val translateCallback =
                                        focusNodeImpl.config.props.get(StateKeys.textSubstitution) as ModifierValue?
                                    if (translateCallback != null) {
                                        val function =
                                            translateCallback.value as Function1<TextInput, Boolean>?
                                        if (function != null) {
                                            function(TextInput(text.toString()))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                i++
            }
        }

        @JvmStatic
        fun toBounds(geometry: Geometry): Bounds {
            return Bounds(geometry.origin, geometry.extent)
        }

        @JvmStatic
        fun getCornerRadii(activity: ComponentActivity): CornerRadii {
            // Below API 31 no corner data is requested, and all four radii are 0.
            if (Build.VERSION.SDK_INT < 31) {
                return CornerRadii(0, 0, 0, 0)
            }
            val topLeftCorner = e_2.k(activity.getDisplay())
            val topRightCorner = e_2.B(activity.getDisplay())
            val bottomLeftCorner = e_2.C(activity.getDisplay())
            val bottomRightCorner = e_2.D(activity.getDisplay())
            // Each argument is the larger radius of the two corners on one side, in the order top,
            // bottom, left, right. A null corner is ignored, and 0 is used when both are null.
            // Example: topLeft 40 and topRight null give a top value of 40.
            return CornerRadii(
                listOfNotNull(topLeftCorner, topRightCorner).maxOfOrNull {
                    it.radius
                } ?: 0,
                listOfNotNull(bottomLeftCorner, bottomRightCorner).maxOfOrNull {
                    it.radius
                } ?: 0,
                listOfNotNull(topLeftCorner, bottomLeftCorner).maxOfOrNull {
                    it.radius
                } ?: 0,
                listOfNotNull(topRightCorner, bottomRightCorner).maxOfOrNull {
                    it.radius
                } ?: 0
            )
        }

        @JvmStatic
        fun loadDrawable(context: Context, drawableId: Int): Drawable? {
            return ResourceResolver.instance().loadDrawable(context, drawableId)
        }

        @JvmStatic
        fun mapKeyCode(event: KeyEvent): Long {
            return VideoCacheHelper.toKey(event.keyCode)
        }

        @JvmStatic
        fun mapKeyAction(event: KeyEvent): Int {
            // 0 and 1 are KeyEvent.ACTION_DOWN and ACTION_UP. Any other action, such as
            // ACTION_MULTIPLE, maps to Unknown.
            return when (event.action) {
                0 -> KeyAction.ACTION_DOWN
                1 -> KeyAction.ACTION_UP
                else -> KeyAction.Unknown
            }
        }

        @JvmStatic
        fun getUserAgent(context: Context): String {
            val userAgent = WebSettings.getDefaultUserAgent(context)
            if (userAgent != null && isAscii(userAgent)) {
                return userAgent
            }
            val httpAgent = System.getProperty("http.agent")
            if (httpAgent != null && isAscii(httpAgent)) {
                return httpAgent
            }
            return ""
        }

        @JvmStatic
        fun findBid(request: AdRequest2?, adAdapter: AdAdapter): BidData? {
            request ?: return null
            val list = request.entryList ?: return null
            var index = list.size
            while (--index >= 0) {
                val bid = list[index] as BidData?
                if (bid != null && isBidValid(bid, adAdapter)) {
                    return bid
                }
            }
            return null
        }

        @JvmStatic
        fun indexOfKeyValue(keyValues: KeyValueArray, value: Any?, hash: Int): Int {
            val n = keyValues.size
            // An empty array returns -1, which is ~0, meaning insert at index 0.
            if (n == 0) {
                return -1
            }
            val binarySearch = try {
                BinarySearcher.binarySearch(keyValues.size, hash, keyValues.hashes)
            } catch (e: IndexOutOfBoundsException) {
                // An out-of-bounds read means size and hashes disagree, which is reported as a
                // ConcurrentModificationException instead of an index error.
                throw java.util.ConcurrentModificationException()
            }
            if (binarySearch < 0) {
                return binarySearch
            }
            // Equality uses equals, so a null value matches a stored null.
            if (value == keyValues.values[binarySearch]) {
                return binarySearch
            }
            // Walks forward through the equal-hash run first. When that run ends, index points
            // just past it, which is where a new entry would go.
            var index = binarySearch + 1
            while (index < n) {
                if (keyValues.hashes[index] != hash) {
                    break
                }
                if (value == keyValues.values[index]) {
                    return index
                }
                index++
            }
            var index2 = binarySearch - 1
            while (index2 >= 0) {
                if (keyValues.hashes[index2] != hash) {
                    break
                }
                if (value == keyValues.values[index2]) {
                    return index2
                }
                index2--
            }
            // Example: with hashes [3,5,5,5,9], a search for 5 that finds no match ends the
            // forward walk at index 4 and returns ~4 (-5).
            return index.inv()
        }

        @JvmStatic
        fun isMap(value: Any?): Boolean {
            // Only these concrete types, and their subclasses such as LinkedHashMap, count. Other
            // Map types go to the copying branch in truncateMap and truncateList.
            return value is HashMap<*, *>
                    || value is TreeMap<*, *>
                    || value is ConcurrentMap<*, *>
                    || value is EnumMap<*, *>
                    || value is Hashtable<*, *>
                    || value is WeakHashMap<*, *>
        }

        @JvmStatic
        fun isAscii(string: String): Boolean {
            val length = string.length
            var i = 0
            while (i < length) {
                val c = string[i]
                if ((c == '\t') || ((' ' <= c) && (c < '\u007f'))) {
                    i++
                } else {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun isBidValid(bid: BidData?, adAdapter: AdAdapter): Boolean {
            val baseAdProvider = adAdapter as BaseAdProvider
            val price = PriceCalculator.priceOf(adAdapter)
            if (bid == null) {
                return false
            }
            val rtbBidderPayload = bid.payload as RtbBidderPayload? ?: return false
            val rendererIds = rtbBidderPayload.rendererIds
            if (rendererIds == null) {
                return false
            }
            // The timestamp is compared as an expiry: a bid whose time has already passed is
            // rejected.
            return if (bid.timestamp < System.currentTimeMillis()) {
                false
            } else if (bid.priceValue < price) {
                false
            } else {
                rendererIds.contains(baseAdProvider.adProviderId)
            }
        }

        @JvmStatic
        fun applyRequestedOrientation(activity: Activity) {
            if (activity is OrientationHost) {
                (activity as MainActivity).resetOrientation2()
                return
            }
            // When there is a default orientation, it is applied only if it differs from the
            // current request.
            val activityOrientation: Int? = OrientationUtils.getDefaultOrientation(activity)
            if (activityOrientation != null && activity.getRequestedOrientation() != activityOrientation) {
                activity.setRequestedOrientation(activityOrientation)
            }
        }

        @JvmStatic
        fun truncateString(maxLength: Int, s: String): String {
            val charsRemoved = s.length - maxLength
            if (charsRemoved >= 25) {
                val truncatedStringBuilder = StringBuilder().append(
                    s.substring(0, maxLength)
                )
                return StringFormatter.appendTruncated(
                    truncatedStringBuilder,
                    "***<",
                    charsRemoved,
                    "> CHARS TRUNCATED***"
                )
                    .toString()
            }
            return s
        }

        @JvmStatic
        fun truncateList(maxLength: Int, list: MutableList<Any?>): TruncateResult {
            val listSize = list.size
            var stringsTruncated = 0
            var charsRemoved = 0
            for (i in 0 until listSize) {
                var item = list[i]
                var truncateResult: TruncateResult
                // This threshold matches truncateString, so every string counted here really is
                // shortened.
                if (item is String && item.length - maxLength >= 25) {
                    val s = item as String
                    val charsRemovedSingleString = s.length - maxLength
                    item = truncateString(maxLength, s)
                    truncateResult = TruncateResult(1, charsRemovedSingleString)
                } else if (isMap(item)) {
                    val map = item as MutableMap<String, Any?>
                    truncateResult = truncateMap(maxLength, map)
                    item = map
                } else if (item is ArrayList<*>) {
                    val list = item as MutableList<Any?>
                    truncateResult = truncateList(maxLength, list)
                    item = list
                } else if (item is LinkedList<*>) {
                    val list = item as MutableList<Any?>
                    truncateResult = truncateList(maxLength, list)
                    item = list
                } else if (item is CopyOnWriteArrayList<*>) {
                    val list = item as MutableList<Any?>
                    truncateResult = truncateList(maxLength, list)
                    item = list
                } else if (item is Vector<*>) {
                    val list = item as MutableList<Any?>
                    truncateResult = truncateList(maxLength, list)
                    item = list
                } else if (item is Map<*, *>) {
                    val map = (item as Map<String, Any?>).toMutableMap()
                    truncateResult = truncateMap(maxLength, map)
                    item = map
                } else {
                    if (item !is Collection<*>) {
                        // Items that are neither strings nor collections leave the list and the
                        // totals untouched.
                        continue
                    }
                    val list = (item as Collection<Any?>).toMutableList()
                    truncateResult = truncateList(maxLength, list)
                    item = list
                }
                // Writing the item back matters for strings and for the copied branches. For
                // in-place branches it stores the same object again.
                list[i] = item
                stringsTruncated += truncateResult.count
                charsRemoved += truncateResult.chars
            }
            return TruncateResult(stringsTruncated, charsRemoved)
        }

        @JvmStatic
        fun truncateMap(maxLength: Int, map: MutableMap<String, Any?>): TruncateResult {
            var stringCount = 0
            var totalCharsTruncated = 0
            for (entry in map.entries) {
                val value = entry.value
                var modValue: Any? = null
                var result: TruncateResult
                // The same 25-character threshold as truncateString keeps the reported counts
                // consistent with the actual cuts.
                if (value is String && value.length - maxLength >= 25) {
                    val s: String
                    s = value
                    val charsRemoved = s.length - maxLength
                    modValue = truncateString(maxLength, s)
                    result = TruncateResult(1, charsRemoved)
                } else if (isMap(value)) {
                    val map2: MutableMap<String, Any?> = value as MutableMap<String, Any?>
                    result = truncateMap(maxLength, map2)
                    modValue = map2
                } else if (value is ArrayList<*>) {
                    val list = value as MutableList<Any?>
                    result = truncateList(maxLength, list)
                    modValue = list
                } else if (value is LinkedList<*>) {
                    val list = value as MutableList<Any?>
                    result = truncateList(maxLength, list)
                    modValue = list
                } else if (value is CopyOnWriteArrayList<*>) {
                    val list = value as MutableList<Any?>
                    result = truncateList(maxLength, list)
                    modValue = list
                } else if (value is Vector<*>) {
                    val list = value as MutableList<Any?>
                    result = truncateList(maxLength, list)
                    modValue = list
                } else if (value is Map<*, *>) {
                    val map2 = (value as Map<String, Any?>).toMutableMap()
                    result = truncateMap(maxLength, map2)
                    modValue = map2
                } else {
                    // A Collection that is not one of the listed list types is copied into a
                    // mutable list, processed, and stored in place of the original.
                    if (value is Collection<*>) {
                        val list2 = (value as Collection<Any?>).toMutableList()
                        result = truncateList(maxLength, list2)
                        modValue = list2
                    } else {
                        // A value that is not a string or a collection is skipped without calling
                        // setValue.
                        continue
                    }
                }
                entry.setValue(modValue)
                stringCount += result.count
                totalCharsTruncated += result.chars
            }
            return TruncateResult(stringCount, totalCharsTruncated)
        }
    }
}
