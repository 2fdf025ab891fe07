/*
 * Loads fonts and collects many unrelated static helpers in one abstract class. Subclasses must
 * implement family- and file-based font creation. The base class loads resource and stream fonts
 * by filling the file returned by app.media.V_2.B, building a Typeface from its path and deleting
 * the file afterwards. It also picks the closest font by weight and italic flag. The companion
 * adds helpers for index checks, number formatting, file locking, VAST and JSON parsing, subtitle
 * cue emission, screen orientation and serializer lookup. Only getOrCreateInstance touches a
 * mutable companion field, and a few helpers call each other, such as emitCuesInRange into
 * emitCueForEvent and binarySearchList into checkRangeBounds.
 */
package io.bidmachine

import A0.N1_2
import A0.v1_2
import G5.F1_2
import G5.Q5_2
import G5.Zi_2
import G5.ac_2
import G5.k3_2
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Xml
import android.view.View
import android.view.WindowManager
import com.chartboost.sdk.view.CBImpressionActivity
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.net.URL
import java.nio.channels.FileLock
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject
import org.w3c.dom.CharacterData
import org.w3c.dom.Element
import org.w3c.dom.Node

abstract class TypefaceProvider {
    init {
        ConcurrentHashMap<Any, Any>()
    }

    abstract fun createFontFromFamily(context: Context, entry: n1.e_2?, resources: Resources, style: Int): Typeface?
    abstract fun createFontFromFiles(context: Context, fonts: Array<s1.i_2>, style: Int): Typeface?
    open fun createFromFontInfoWithFallback(context: Context, signal: CancellationSignal?, list: List<s1.i_2?>, style: Int): Typeface? {
        // The base version always throws, so this call only works through a subclass override.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Returns null in three cases: V_2.B gives no file, V_2.q reports failure, or
     * Typeface.createFromFile throws a RuntimeException.
     */
    open fun createFontFromResource(context: Context, resources: Resources, resourceId: Int, path: String?, style: Int): Typeface? {
        val tempFile = app.media.V_2.B(context)
        if (tempFile == null) return null
        return try {
            if (!app.media.V_2.q(tempFile, resources, resourceId)) {
                return null
            }
            Typeface.createFromFile(tempFile.path)
        } catch (t: RuntimeException) {
            null
        } finally {
            tempFile.delete()
        }
    }

    /**
     * Follows the same flow as createFontFromResource, except that V_2.r fills the file from
     * inputStream; a false result or a RuntimeException gives null.
     */
    open fun createFontFromStream(context: Context, inputStream: InputStream): Typeface? {
        val tempFile = app.media.V_2.B(context)
        if (tempFile == null) return null
        return try {
            if (!app.media.V_2.r(tempFile, inputStream)) {
                return null
            }
            Typeface.createFromFile(tempFile.path)
        } catch (t: RuntimeException) {
            null
        } finally {
            tempFile.delete()
        }
    }

    /**
     * Example: style 3 asks for weight 700 and italic. A 700 upright font scores 1 and a 600
     * italic font scores 200, so the upright one is returned.
     */
    open fun findBestMatchingFont(fonts: Array<s1.i_2>, style: Int): s1.i_2? {
        val wantWeight: Int
        val wantItalic: Boolean
        // Bit 1 of style requests bold and bit 2 requests italic, as in the Typeface style
        // constants. The target weight is 0x190 (400) without the bold bit and 0x2bc (700) with
        // it.
        wantWeight = if ((style and 1) == 0) {
            0x190
        } else {
            0x2bc
        }
        wantItalic = (style and 2) != 0
        var bestFont: s1.i_2? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            val weightDiff = Math.abs(font.c - wantWeight)
            // Any weight difference of at least 1 costs at least 2, while an italic mismatch costs
            // only 1. Weight therefore always decides before the italic flag does.
            val score = weightDiff * 2 + (if (font.d == wantItalic) 0 else 1)
            // The strict comparison keeps the earliest font when scores tie. An empty array leaves
            // bestFont null, so null is returned.
            if (bestFont == null || bestScore > score) {
                bestFont = font
                bestScore = score
            }
        }
        return bestFont
    }

    companion object {
        @JvmField
        @Volatile
        var sharedInstance: Wg.a_2? = null

        @JvmField
        var weakReference: WeakReference<*>? = null

        @JvmField
        var application: Application? = null

        @JvmStatic
        fun Sh.b_2.findSerializerForName(decoder: Rh.b_2, klassName: String?): Oh.b_2 {
            val module = decoder.a()
            val baseClass = (this as Oh.f_2).a
            val serializer = module.d(klassName, baseClass)
            if (serializer == null) {
                Sh.n0_2.g(klassName, baseClass)
                // This line runs only if Sh.n0_2.g returns normally, so the function never returns
                // null.
                throw NullPointerException()
            }
            return serializer
        }

        @JvmStatic
        fun Sh.b_2.findSerializerForValue(encoder: Rh.e_2, value: Any): Oh.i_2 {
            val module = encoder.a()
            val baseClass = (this as Oh.f_2).a
            val serializer = module.e(baseClass, value)
            if (serializer == null) {
                val subClass = value::class
                // simpleName is null for anonymous classes, so the class's toString() supplies the
                // reported name instead.
                val name = subClass.simpleName
                Sh.n0_2.g(name ?: subClass.toString(), baseClass)
                throw NullPointerException()
            }
            return serializer
        }

        @JvmStatic
        fun joinItemsAsObject(items: Collection<*>): String {
            return c4.K.v(items.joinToString(","), null, 1, null) + c4.K.v(" }", null, 1, null)
        }

        @JvmStatic
        fun joinItemsAsList(items: Collection<*>): String {
            // Same as joinItemsAsObject, but the closer is "},", which leaves a trailing comma
            // after the block.
            return c4.K.v(items.joinToString(","), null, 1, null) + c4.K.v("},", null, 1, null)
        }

        @JvmStatic
        fun joinCollectionAsBlock(items: Collection<*>): String {
            // An empty collection returns " }" directly and never reaches c4.K.v.
            if (items.isEmpty()) return " }"

            // Puts each item on its own line between a leading and a trailing newline. For
            // example, [a, b] becomes "\na,\nb\n" before c4.K.v and the "}," suffix are applied.
            val joinedContent = items.joinToString(
                separator = ",\n",
                prefix = "\n",
                postfix = "\n"
            )

            return c4.K.v(joinedContent, null, 1, null) + "},"
        }

        /**
         * Walks outward from view, checking each view's view_tree_saved_state_registry_owner tag,
         * and returns the first tag that is a B3.i_2. The walk stops with null when c4.M_2.i gives
         * something that is not a View.
         */
        @JvmStatic
        fun findOwnerTag(view: View?): B3.i_2? {
            var current = view
            while (current != null) {
                val owner = current.getTag(R.id.view_tree_saved_state_registry_owner) as? B3.i_2
                if (owner != null) {
                    return owner
                }
                val parent = c4.M_2.i(current)
                current = parent as? View
            }
            return null
        }

        /**
         * The first check skips locking once an instance exists, so the common path costs only a
         * volatile read.
         */
        @JvmStatic
        fun getOrCreateInstance(): Wg.c_2 {
            sharedInstance?.let { return it }
            // The second check under the class lock stops two threads that both saw null from each
            // creating an instance.
            return synchronized(TypefaceProvider::class.java) {
                sharedInstance ?: Wg.a_2().also { sharedInstance = it }
            }
        }

        @JvmStatic
        fun getAutofillId(view: View): D0.a_2? {
            // Autofill IDs exist only from API 26, so older devices always get null.
            if (Build.VERSION.SDK_INT >= 26) {
                val id = D0.c_2.b(view)
                return D0.a_2(id)
            }
            return null
        }

        @JvmStatic
        fun getCharacterDataText(node: Node?): String? {
            // Node.data is read only for CharacterData nodes, which covers text, CDATA and comment
            // nodes. Whitespace-only data counts as absent.
            val text = (node as? CharacterData)?.data
            if (text != null) {
                val trimmed = text.trim()
                if (trimmed.length > 0) {
                    return trimmed
                }
            }
            return null
        }

        @JvmStatic
        fun getLastIndex(list: List<*>): Int {
            return list.size - 1
        }

        /**
         * Returns the trimmed text of the first child whose character data is not blank. Element
         * children and blank text nodes are skipped, and null is returned when no such child
         * exists.
         */
        @JvmStatic
        fun getFirstChildText(node: Node): String? {
            val childNodes = node.childNodes ?: return null
            val length = childNodes.length
            for (index in 0 until length) {
                if (getCharacterDataText(childNodes.item(index)) == null) {
                    continue
                }
                val found = childNodes.item(index)
                return if (found != null) getCharacterDataText(found) else null
            }
            return null
        }

        @JvmStatic
        fun findFirstMatchingNode(rootNode: H0.n_2): K0.a0_2? {
            val nodeRefs = ArrayList<Any?>()
            val predicate = rootNode.a.d(H0.m_2.a) as H0.a_2?
            if (predicate != null) {
                val filterFunc = predicate.b as ((Any?) -> Any?)?
                if (filterFunc != null && filterFunc.invoke(nodeRefs) as Boolean) {
                    return nodeRefs[0] as K0.a0_2
                }
            }
            return null
        }

        @JvmStatic
        fun dpToPx(dp: Int): Int {
            // Uses the system display density and truncates toward zero. For example, 3 dp at
            // density 2.625 is 7.875, which becomes 7.
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun listOfElements(vararg elements: Any?): List<Any?> {
            // asList wraps the vararg array without copying, so the result is a fixed-size view
            // backed by that array.
            return if (elements.size > 0) elements.asList() else emptyList()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun withSharedFileLock(
            inputStream: FileInputStream,
            block: (FileInputStream) -> Any?
        ): Any? {
            // Lets block read under a lock that other processes honouring file locks cannot hold
            // exclusively at the same time.
            var lock: FileLock? = null
            try {
                // Takes a shared lock over the range 0 to Long.MAX_VALUE. A shared lock needs a
                // readable channel, which a FileInputStream channel is, and lock() blocks until
                // the lock is granted.
                lock = inputStream.channel.lock(0L, Long.MAX_VALUE, true)
                return block.invoke(inputStream)
            } finally {
                // Any Throwable from release is caught and passed to wi.b_2.k. It therefore never
                // replaces the block's result or the exception the block threw.
                try {
                    lock?.release()
                } catch (t: Throwable) {
                    wi.b_2.k(t)
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun withExclusiveFileLock(
            outputStream: FileOutputStream,
            block: (FileOutputStream) -> Unit
        ) {
            var lock: FileLock? = null
            try {
                // The no-argument lock() takes an exclusive lock on the whole file, which needs
                // the writable channel that FileOutputStream provides.
                lock = outputStream.channel.lock()
                block.invoke(outputStream)
            } finally {
                try {
                    lock?.release()
                } catch (t: Throwable) {
                    wi.b_2.k(t)
                }
            }
        }

        @JvmStatic
        fun createAdError(errorCode: Int?, offerId: String?): xa.a_2 {
            // A null errorCode throws NullPointerException here.
            val code = errorCode!!
            // Maps codes to an error type; for example, -1009 gives 4 and an unlisted code such as
            // 500 gives 9. The raw code is kept as a string in the result.
            val errorType = when (code) {
                204, -5001 -> 7
                -1000, -1001, -1009 -> 4
                -5201, -5209 -> 2
                -5205 -> 7
                else -> 9
            }

            return xa.a_2(errorType, offerId, code.toString(), null)
        }

        @JvmStatic
        fun arrayListOf(vararg items: Any?): ArrayList<Any?> {
            // Empty input returns a fresh empty list. Otherwise the items pass through bh.m_2 with
            // true and are copied into a new ArrayList, which the caller may modify.
            return if (items.size == 0) ArrayList()
            else ArrayList(bh.m_2(items, true))
        }

        @JvmStatic
        fun optimizeReadOnlyList(list: List<Any?>): List<Any?> {
            // Lists of size 0 and 1 are replaced with compact immutable lists. Larger lists are
            // returned as the same instance, with no copy.
            return when (list.size) {
                0 -> emptyList()
                1 -> singletonListOf(list[0])
                else -> list
            }
        }

        @JvmStatic
        fun emitCueForEvent(
            cueTimes: Lf.d_2,
            eventIndex: Int,
            consumer: Qe.d_2
        ) {
            // Emits the cues active at this event for the span up to the next event time. Nothing
            // is emitted when no cues are active.
            val eventTime = cueTimes.getEventTime(eventIndex)
            val cueList = cueTimes.getCues(eventTime)
            if (cueList.isEmpty()) {
                return
            }
            // Cues active at the last event have no following time to end at, so that case throws
            // IllegalStateException.
            if (eventIndex == cueTimes.eventTimeCount - 1) {
                throw IllegalStateException()
            }
            val duration = cueTimes.getEventTime(eventIndex + 1) - cueTimes.getEventTime(eventIndex)
            // Events whose next time is not later produce zero or negative durations and are
            // skipped.
            if (duration > 0L) {
                consumer.accept(Lf.a_2(cueList, eventTime, duration))
            }
        }

        @JvmStatic
        fun formatPlainDecimal(value: Double): String {
            // new BigDecimal(double) keeps the exact binary value, so rounding to 6 places with
            // HALF_DOWN removes noise. For example, 0.1 becomes 0.100000 and prints "0.1", and
            // 100.0 prints "100" because toPlainString avoids the 1E+2 form.
            val decimal = BigDecimal(value).setScale(6, RoundingMode.HALF_DOWN)
            // Zero is rebuilt as an unscaled 0, so it prints as "0" and not as a scaled zero.
            return (if (decimal.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else decimal.stripTrailingZeros())
                .toPlainString()
        }

        @JvmStatic
        fun formatShortDecimal(value: Double): String {
            // Zero short-circuits to "0.0", although the pattern alone would print "0". Other
            // whole numbers print with no fraction, so 2.0 gives "2".
            if (value == 0.0) {
                return "0.0"
            }
            // Locale.ENGLISH keeps '.' as the decimal separator on every device locale. "#.####"
            // keeps at most four fraction digits, so 1.23456 gives "1.2346".
            val format = DecimalFormat("#.####", DecimalFormatSymbols(Locale.ENGLISH))
            format.roundingMode = RoundingMode.HALF_DOWN
            return format.format(value)
        }

        // Event types: 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        @JvmStatic
        @Throws(Exception::class)
        fun parseVast(stream: InputStream?): Fe.p_2? {
            // A null stream is an error, not an empty result.
            if (stream == null) {
                throw Exception()
            }
            val parser = Xml.newPullParser()
            // With namespace processing off, tag names are compared as written, including any
            // prefix.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
            parser.setInput(stream, null)
            var next = parser.next()
            if (next == 1) {
                throw Exception()
            }
            // The scan ends at the first END_TAG or END_DOCUMENT and then returns null. A VAST
            // start tag is found only if it appears before any element closes; when one is found,
            // the parser is handed to Fe.p_2 positioned on that tag.
            while (next != 3 && next != 1) {
                if (parser.eventType != 2) {
                    next = parser.next()
                    continue
                }
                if (Fe.q_2.e(parser.name, "VAST")) {
                    return Fe.p_2(parser, 0)
                }
                next = parser.next()
            }
            return null
        }

        @JvmStatic
        @Throws(Exception::class)
        fun parseVastString(xml: String?): Fe.p_2? {
            if (TextUtils.isEmpty(xml)) {
                throw Exception()
            }
            var stream: InputStream? = null
            try {
                // The string is encoded with the platform default charset, and the parser receives
                // no explicit encoding.
                stream = ByteArrayInputStream(xml!!.toByteArray(Charset.defaultCharset()))
                return parseVast(stream)
            } catch (e: Exception) {
                Be.d_2.a.m("VastXmlParser", e)
                throw Exception()
            } finally {
                // The stream is closed on every path, and any close failure is only logged.
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: Exception) {
                        Be.d_2.a.m("VastXmlParser", e)
                    }
                }
            }
        }

        @JvmStatic
        fun getDefaultConfig(): T.D_2 = T.D_2.f

        @JvmStatic
        fun getScreenOrientation(
            context: Context?,
            size: k3_2
        ): ac_2 {
            // A null context falls back to PORTRAIT.
            if (context == null) return ac_2.PORTRAIT

            return try {
                val windowSize = size.a()
                val windowManager =
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val rotation: Int =
                    windowManager?.defaultDisplay?.rotation ?: 0
                // Equal a and b give no shape hint, so the configuration orientation decides
                // instead: any value other than 2 (ORIENTATION_LANDSCAPE) counts as portrait.
                val isPortrait = if (windowSize.a == windowSize.b) {
                    context.resources.configuration.orientation != 2
                } else {
                    windowSize.a < windowSize.b
                }

                // For rotations 1 and 3 the natural shape is swapped, so the portrait flag is
                // inverted. Example: rotation 1 with a greater than b gives isPortrait false,
                // which becomes true and yields LANDSCAPE_LEFT.
                val usePortraitTable = if (rotation != 0 && rotation != 2) !isPortrait else isPortrait
                if (usePortraitTable) {
                    when (rotation) {
                        0 -> ac_2.PORTRAIT
                        1 -> ac_2.LANDSCAPE_LEFT
                        2 -> ac_2.PORTRAIT_REVERSE
                        3 -> ac_2.LANDSCAPE_RIGHT
                        else -> ac_2.PORTRAIT
                    }
                } else {
                    when (rotation) {
                        0 -> ac_2.LANDSCAPE
                        1 -> ac_2.PORTRAIT_LEFT
                        2 -> ac_2.LANDSCAPE_REVERSE
                        3 -> ac_2.PORTRAIT_RIGHT
                        else -> ac_2.LANDSCAPE
                    }
                }
            } catch (e: Exception) {
                // Any exception while reading sizes or the display is logged, and the result falls
                // back to LANDSCAPE.
                Zi_2.d("Cannot getOrientation", e)
                ac_2.LANDSCAPE
            }
        }

        @JvmStatic
        fun checkRangeBounds(size: Int, fromIndex: Int, toIndex: Int) {
            // The ordering check runs before the bounds checks. For example, (from -1, to -2)
            // throws IllegalArgumentException here, whereas checkRangeIndexes throws
            // IndexOutOfBoundsException for the same input.
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(A0.W_2.m("fromIndex (", fromIndex, toIndex, ") is greater than toIndex (", ")."))
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException(A0.W_2.i(fromIndex, "fromIndex (", ") is less than zero."))
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException(A0.W_2.m("toIndex (", toIndex, size, ") is greater than size (", ")."))
            }
        }

        @JvmStatic
        fun parseIgniteVersion(response: JSONObject): S5.a_2 {
            var igniteVersion = ""
            var propertyEnabled = false

            try {
                if (response.has(D_A)) {
                    response.optJSONObject(D_A)?.let { data ->
                        igniteVersion = data.optString(D_V, "")
                        if (data.has(D_F)) {
                            data.optJSONArray(D_F)?.let { features ->
                                for (feature in
                                features.length() - 1 downTo 0) {
                                    val item = features.optJSONObject(feature)
                                    if (item.has(D_T) &&
                                        D_PR.equals(item.optString(D_T, ""), ignoreCase = true)
                                    ) {
                                        propertyEnabled = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (exception: Exception) {
                X5.a_2.b(
                    "IgniteVersionParser: exception on parse: %s",
                    exception.message
                )
                // If any step throws, the flag is reset to false, but a version already read is
                // kept.
                propertyEnabled = false
            }

            // The third argument is always false.
            return S5.a_2(propertyEnabled, igniteVersion, false)
        }

        @JvmStatic
        fun checkNoHolderForNode(handler: A0.w0_2, semanticsId: Int) {
            val entry = handler.layoutNodeToHolder.entries.firstOrNull { (it.key as z0.I_2).b == semanticsId }
            if (entry != null && entry.value != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun parseTrackingEvents(element: Element, creative: Q5_2): ArrayList<F1_2> {
            val result = ArrayList<F1_2>()
            val trackingElements = ArrayList<Element>()
            val childNodes = element.childNodes
            val length = childNodes.length
            for (index in 0 until length) {
                val node = childNodes.item(index)
                // Only direct child elements named Tracking are collected; deeper descendants are
                // ignored.
                if (node is Element && node.nodeName == "Tracking") {
                    trackingElements.add(node)
                }
            }
            for (tracking in trackingElements) {
                val event = a.b_2.L(tracking, "event")
                val offset = a.b_2.L(tracking, "offset")
                val textContent = tracking.textContent
                var url: String? = textContent?.trim()
                // Tracking elements with blank text produce no event.
                if (url == null || url.length <= 0) {
                    url = null
                }
                if (url != null) {
                    val trackingEvent = F1_2(event, url, creative.c, offset)
                    result.add(trackingEvent)
                    // Each event is also appended to creative.d, so creative is modified as a side
                    // effect in addition to the returned list.
                    creative.d.add(trackingEvent)
                }
            }
            return result
        }

        @JvmStatic
        fun setOwnerTag(view: View, owner: B3.i_2?) {
            // Writes the same tag key that findOwnerTag reads; passing null clears it.
            view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
        }

        @JvmStatic
        fun isBackgroundNotOpaqueOnOreo(activity: CBImpressionActivity): Boolean {
            // Only API 26 with a targetSdkVersion above 26 can return true. On that combination,
            // anything short of a decor background with alpha 255 counts as not opaque, including
            // a missing window, decor view or background.
            if (Build.VERSION.SDK_INT == 26 && activity.applicationInfo.targetSdkVersion > 26) {
                val window = activity.window
                if (window != null) {
                    val decorView = window.decorView
                    if (decorView != null) {
                        val background = decorView.background
                        if (background != null && background.alpha == 255) {
                            return false
                        }
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun throwCountOverflow() {
            throw ArithmeticException("Count overflow has happened.")
        }

        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Expects an int flag before the object: 0 means null, and any other value means the
            // creator reads the object that follows. The writer must use the same layout.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        suspend fun invokeCatching(
            collector: Gh.R0_2,
            action: suspend (Gh.R0_2, Throwable?) -> Unit,
            cause: Throwable?
        ) {
            // Runs action for the collector. If it throws a Throwable different from cause, that
            // Throwable and cause are passed to app.media.V_2.i before the new one is rethrown.
            try {
                action(collector, cause)
            } catch (e: Throwable) {
                if (cause != null && cause !== e) {
                    app.media.V_2.i(e, cause)
                }
                throw e
            }
        }

        @JvmStatic
        fun emitCuesInRange(
            cueTimes: Lf.d_2,
            range: Lf.m_2,
            consumer: Qe.d_2
        ) {
            val sliceStart = range.a
            var nextTimeIndex: Int
            // The sentinel -9223372036854775807 means the range has no start, so emission begins
            // at the first event.
            if (sliceStart == -9223372036854775807L) {
                nextTimeIndex = 0
            } else {
                nextTimeIndex = cueTimes.getNextEventTimeIndex(sliceStart)
                if (nextTimeIndex == -1) {
                    nextTimeIndex = cueTimes.eventTimeCount
                }
                // When the event just before the returned index falls exactly on sliceStart, the
                // index steps back so that the event is included.
                if (nextTimeIndex > 0 && cueTimes.getEventTime(nextTimeIndex - 1) == sliceStart) {
                    nextTimeIndex--
                }
            }

            var pendingUpperBoundCue = false
            // The cues active at sliceStart but starting earlier are emitted first, cut to begin
            // at the range start. pendingUpperBoundCue records that the earlier part still has to
            // be emitted.
            if (sliceStart != -9223372036854775807L && nextTimeIndex < cueTimes.eventTimeCount) {
                val boundaryCues = cueTimes.getCues(sliceStart)
                val boundaryTime = cueTimes.getEventTime(nextTimeIndex)
                if (!boundaryCues.isEmpty()) {
                    val rangeStart = range.a
                    if (rangeStart < boundaryTime) {
                        consumer.accept(Lf.a_2(boundaryCues, rangeStart, boundaryTime - rangeStart))
                        pendingUpperBoundCue = true
                    }
                }
            }

            for (eventIndex in nextTimeIndex until cueTimes.eventTimeCount) {
                emitCueForEvent(cueTimes, eventIndex, consumer)
            }

            // When range.b is set, emission wraps around to the events before the start. Example:
            // events at 0, 10, 20, 30, sliceStart 15 and a next index of 2 give [15,20), then
            // events 2 and 3, then event 0 as [0,10), and finally [10,15) for the split event.
            if (range.b) {
                // Stops one event early when the event at the boundary was split, so that its
                // first part is not emitted twice.
                val scanEnd = if (pendingUpperBoundCue) nextTimeIndex - 1 else nextTimeIndex

                for (eventIndex in 0 until scanEnd) {
                    emitCueForEvent(cueTimes, eventIndex, consumer)
                }
                if (pendingUpperBoundCue) {
                    consumer.accept(
                        Lf.a_2(
                            cueTimes.getCues(sliceStart),
                            cueTimes.getEventTime(scanEnd),
                            sliceStart - cueTimes.getEventTime(scanEnd)
                        )
                    )
                }
            }
        }

        @JvmStatic
        fun newArrayList(vararg items: Any?): ArrayList<Any?> {
            return if (items.size == 0) ArrayList()
            else ArrayList(bh.m_2(items, true))
        }

        @JvmStatic
        fun buildQueryString(map: LinkedHashMap<String, Any?>): String {
            val builder = Uri.Builder()
            for (key in map.keys) {
                // Keys are added in the map's insertion order. Uri.Builder encodes each pair, and
                // a null value becomes the text "null".
                builder.appendQueryParameter(key, map[key].toString())
            }
            // An empty map gives no query, so "" is returned.
            return builder.build().encodedQuery ?: ""
        }

        @JvmStatic
        fun jsonArrayToList(array: JSONArray): ArrayList<Any?> {
            // Elements are kept exactly as JSONArray.get returns them, so nested arrays and
            // objects stay as JSON types.
            val range = 0 until array.length()
            val list = ArrayList<Any?>(bh.q_2.j0(range, 10))
            for (index in range) {
                list.add(array.get(index))
            }
            return list
        }

        @JvmStatic
        fun roleToClassName(role: Int): String? {
            // Compares the role with each H0.j constant through H0.j.a in order; a role that
            // matches none gives null.
            return if (H0.j.a(role, H0.j.`access$getButton$cp`())) {
                "android.widget.Button"
            } else if (H0.j.a(role, H0.j.c)) {
                "android.widget.CheckBox"
            } else if (H0.j.a(role, H0.j.e)) {
                "android.widget.RadioButton"
            } else if (H0.j.a(role, H0.j.g)) {
                "android.widget.ImageView"
            } else if (H0.j.a(role, H0.j.h)) {
                "android.widget.Spinner"
            } else if (H0.j.a(role, H0.j.i)) {
                "android.widget.NumberPicker"
            } else {
                null
            }
        }

        @JvmStatic
        fun attachSavedStateRegistry(
            viewModel: androidx.lifecycle.o0_2,
            registry: B3.g_2,
            lifecycle: androidx.lifecycle.v_2
        ) {
            // Reads the AutoCloseable stored under the savedstate tag in viewModel.a, holding
            // impl.a's lock while reading the map.
            val impl = viewModel.a
            val closeable: AutoCloseable? = if (impl != null) {
                synchronized(impl.a) {
                    S1.c_2.`access$getKeyToCloseables$p`(impl)
                        .get("androidx.lifecycle.savedstate.vm.tag") as AutoCloseable?
                }
            } else {
                null
            }
            val attachedViaScope = closeable as androidx.lifecycle.h0_2?

            if (attachedViaScope != null && !attachedViaScope.c) {
                attachedViaScope.a(registry, lifecycle)

                val state = (lifecycle as androidx.lifecycle.F_2).d
                // A state other than INITIALIZED that compares below STARTED defers the call: an
                // androidx.lifecycle.h_2 observer is added to the lifecycle. Any other state calls
                // registry.d() at once.
                if (state != androidx.lifecycle.u_2.INITIALIZED && state.compareTo(androidx.lifecycle.u_2.STARTED) < 0) {
                    lifecycle.a(androidx.lifecycle.h_2(registry, lifecycle))
                } else {
                    registry.d()
                }
            }
        }

        @JvmStatic
        fun tokenDescription(token: Byte): String {
            // Codes not listed here, such as 0 and 3, are described as "valid token".
            return when (token.toInt()) {
                1 -> "quotation mark '\"'"
                2 -> "string escape sequence '\\'"
                4 -> "comma ','"
                5 -> "colon ':'"
                6 -> "start of the object '{'"
                7 -> "end of the object '}'"
                8 -> "start of the array '['"
                9 -> "end of the array ']'"
                10 -> "end of the input"
                127 -> "invalid token"
                else -> "valid token"
            }
        }

        @JvmStatic
        fun binarySearchList(
            list: List<*>,
            element: Comparable<*>?,
            fromIndex: Int = 0,
            toIndex: Int = list.size
        ): Int {
            // Checks the bounds first, so an invalid range throws before any element is compared.
            checkRangeBounds(list.size, fromIndex, toIndex)
            var low = fromIndex
            var high = toIndex - 1
            while (low <= high) {
                // ushr computes the midpoint without int overflow when low + high exceeds
                // Int.MAX_VALUE.
                val mid = (low + high) ushr 1
                val comparison = c4.Q_2.f(list[mid] as Comparable<*>?, element)
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            // A missing element gives -(insertion point + 1). For example, searching 5 in [1, 3,
            // 7] gives -3, and the result is always negative.
            return -(low + 1)
        }

        @JvmStatic
        fun finishListBuilder(builder: ch.b_2): ch.b_2 {
            // Calls h() and sets c to true before deciding. A builder whose b is 0 or less is
            // replaced by ch.b_2.d.
            builder.h()
            builder.c = true
            return if (builder.b <= 0) ch.b_2.d else builder
        }

        @JvmStatic
        fun stringToUrl(urlStr: String): URL? {
            var url: URL? = null

            // An empty string returns null without attempting to build a URL. A malformed string
            // is logged and also gives null.
            if (urlStr.length > 0) {
                try {
                    url = URL(urlStr)
                } catch (e: Exception) {
                    Zi_2.c("stringToURL: $urlStr : $e", null)
                }
            }

            return url
        }

        @JvmStatic
        fun charToByteLookup(c: Char): Byte {
            // Only chars below '~' index the table Uh.i_2.b; '~' itself and every higher char give
            // 0.
            return if (c < '~') {
                Uh.i_2.b[c.code]
            } else {
                0
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes are 0 to size - 1.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(A0.W_2.g(index, size, "index: ", ", size: "))
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, index == size is accepted, since a position may sit just
            // past the last element.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(A0.W_2.g(index, size, "index: ", ", size: "))
            }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // The bounds are checked before the ordering, which is the reverse of
            // checkRangeBounds.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    net.pubnative.lite.sdk.a_2.m("fromIndex: ", fromIndex, toIndex, ", toIndex: ", ", size: ")
                        .append(size).toString()
                )
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(A0.W_2.g(fromIndex, toIndex, "fromIndex: ", " > toIndex: "))
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: a2.h_2?) {
            if (closeable != null) {
                try {
                    // Only IOException is swallowed; any other exception from close still
                    // propagates.
                    closeable.close()
                } catch (e: IOException) {
                    // ignored on purpose
                }
            }
        }

        @JvmStatic
        fun wrapInDefaultConfig(activity: N0.s_2): N0.x_2 =
            N0.x_2(N1_2(activity))

        @JvmStatic
        fun createListBuilder(): ch.b_2 = ch.b_2()

        @JvmStatic
        fun matchesIgnoringParentheses(current: String, expected: String?): Boolean {
            // Equal strings match at once. Otherwise current must be wrapped whole in balanced
            // parentheses, and the trimmed inside must equal expected.
            if (current == expected) {
                return true
            }
            if (current.length == 0) {
                return false
            }
            var depth = 0
            var index = 0
            while (index < current.length) {
                val ch = current[index]
                if (index == 0 && ch != '(') {
                    return false
                }
                if (ch != '(') {
                    if (ch == ')') {
                        depth--
                        if (depth == 0 && index != current.length - 1) {
                            return false
                        }
                    }
                } else {
                    depth++
                }
                index++
            }
            if (depth == 0) {
                // Only the outermost pair is removed, so "((a))" compares "(a)" against expected.
                val inner = current.substring(1, current.length - 1)
                return inner.trim() == expected
            }
            return false
        }

        @JvmStatic
        fun findEntryById(id: Int, list: ArrayList<*>): v1_2? {
            val size = list.size
            for (index in 0 until size) {
                if ((list[index] as v1_2).a == id) {
                    return list[index] as v1_2
                }
            }
            return null
        }

        /**
         * Keys and the feature type value that parseIgniteVersion reads from the response.
         */
        @JvmStatic
        private val D_A: String = "data"

        @JvmStatic
        private val D_V: String = "igniteVersion"

        @JvmStatic
        private val D_F: String = "features"

        @JvmStatic
        private val D_T: String = "type"

        @JvmStatic
        private val D_PR: String = "GET_PROPERTY"
    }

}
