/*
 * Gathers stateless helpers for a media and ad stack into one abstract class's companion: WAV
 * chunk scanning, VAST verification XML parsing, font synthesis, serializer lookup, file and
 * resource copying, duration arithmetic and lifecycle coroutine scopes. The companion keeps no
 * state, so each helper works only on its arguments and the platform objects it is given. A few
 * helpers chain together: parseVerifications runs parseAdVerification on each element,
 * copyRawResource hands its stream to copyStreamToFile, and both close through closeQuietly.
 * isWavHeader and findWavChunk both read chunk headers with WavChunkHeader.peek and a
 * ParsableBytes scratch buffer.
 */
package app.media

import ads.AdLog
import ads.AdParseContext
import ads.AdVerification
import ads.DownloadItem
import app.ads.JavaScriptResource
import ads.TrackingEvent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.StrictMode
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.withResumed
import app.ads.callback.ContinuationCallback
import com.google.android.exoplayer2.offline.DownloadCursor
import com.google.android.exoplayer2.offline.DownloadManager
import common.Outlines
import common.VastProperties2
import events.EventDispatcher
import exif.ExifData
import extractor.PeekableInput
import extractor.SkippableInput
import app.ui.AdViewFactory
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.net.URL
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KType
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PARAMETRIZED_SERIALIZERS_CACHE
import kotlinx.serialization.PARAMETRIZED_SERIALIZERS_CACHE_NULLABLE
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SERIALIZERS_CACHE
import kotlinx.serialization.SERIALIZERS_CACHE_NULLABLE
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.StringJsonLexer
import kotlinx.serialization.json.internal.StringJsonLexerWithComments
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializerOrNull
import kotlinx.serialization.serializersForParameters
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.w3c.dom.Element
import parser.MediaParseException
import reflection.ThrowableMethods
import sdkversion.SdkVersionProbe
import util.MediaLog
import util.ParsableBytes
import wav.WavChunkHeader
import xml.XmlUtils

abstract class MediaUtils :VastProperties2, EventDispatcher{
    abstract suspend fun dispatchEvent(event: AdViewFactory): Any?
    abstract fun consumeEvent(event: AdViewFactory): Boolean
    companion object {
        @JvmStatic
        fun classify(token: TextUnit): Int {
            val type = token.type
            return when {
                type == TextUnitType.Sp -> 0
                type == TextUnitType.Em -> 1
                else -> 2
            }
        }
        @JvmStatic
        fun createFontTempFile(context: Context): File? {
            val dir = context.cacheDir ?: return null
            val prefix = ".font${Process.myPid()}-${Process.myTid()}-"
            return (0 until 100)
                .map { File(dir, "$prefix$it") }
                .firstOrNull { file ->
                    try {
                        file.createNewFile()
                    } catch (e: IOException) {
                        false
                    }
                }
        }


        @JvmStatic
        fun isMeaningful(chars: String?) : Boolean {
            chars?:return false
            if(chars.isBlank()||chars=="null") return false
            val zeroMark:Char =0.toChar()
            for(i in chars.indices) if(chars[i]!=zeroMark) return true
            return false
        }

        @JvmStatic
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            return try {
                val fd = context.contentResolver.openFileDescriptor(uri, "r", null)?: return null
                fd.use {
                    FileInputStream(it.fileDescriptor).use { fileInput ->
                        fileInput.channel.let { fc -> fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size()) }
                    }
                }
            } catch (e: IOException) {
                null
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun toSimpleType(
            serialModule: SerializersModule, type: KType, isList: Boolean
        ): KSerializer<Any?>? {
            val qualifiedName = type.kclass()
            val nullable = type.isMarkedNullable
            val argList = type.arguments.map {
                // Each type argument must be concrete; a star projection has no type and fails
                // here with IllegalArgumentException.
                requireNotNull(it.type) { "Star projections in type arguments are not allowed, but had ${it.type}" }
            }
            val truncatedArg: KSerializer<out Any?>? = if (argList.isEmpty()) {
                // An interface with a contextual serializer in this module skips the cache, so the
                // module's registration wins over any cached entry.
                if (qualifiedName.isInterface() && serialModule.getContextual(qualifiedName) != null) null
                else if (nullable) SERIALIZERS_CACHE_NULLABLE.get(qualifiedName) else SERIALIZERS_CACHE.get(qualifiedName)
            } else if (!serialModule.hasInterfaceContextualSerializers) {
                if (nullable) PARAMETRIZED_SERIALIZERS_CACHE_NULLABLE.get(qualifiedName, argList).getOrNull()
                else PARAMETRIZED_SERIALIZERS_CACHE.get(qualifiedName, argList).getOrNull()
            } else null
            // Cached entries already take nullability into account, so they are returned without
            // further wrapping.
            if(truncatedArg != null) return truncatedArg as KSerializer<Any?>
            val actualArg: KSerializer<out Any>? = if (argList.isEmpty()) {
                qualifiedName.serializerOrNull() ?: serialModule.getContextual(qualifiedName)
                    ?: if (qualifiedName.isInterface()) PolymorphicSerializer(qualifiedName) else null
            } else {
                // If any type argument has no serializer, the whole type cannot be serialized and
                // the lookup gives up.
                val truncatedArg2 = serialModule.serializersForParameters(argList, isList) ?: return null
                qualifiedName.parametrizedSerializerOrNull(truncatedArg2) { argList[0].classifier }
                    ?: serialModule.getContextual(qualifiedName, truncatedArg2)
                    ?: if (qualifiedName.isInterface()) PolymorphicSerializer(qualifiedName) else null
            }
            return actualArg?.let { if (nullable) (it as KSerializer<Any>).nullable else it } as KSerializer<Any?>?
        }

        @Throws(MediaParseException::class)
        @JvmStatic
        fun findWavChunk(chunkId: Int, input: SkippableInput, scratch: ParsableBytes): WavChunkHeader {
            var header: WavChunkHeader = WavChunkHeader.peek(input, scratch)
            while (header.id != chunkId) {
                val foundId = header.id
                Outlines.logWithValue(foundId, "Ignoring unknown WAV chunk: ")
                // chunks are padded to an even size
                var paddedSize = 8L + header.size
                // Skips the 8-byte header plus the body, and one pad byte when the size is odd: a
                // size of 5 skips 14 bytes, a size of 6 skips 14 as well.
                if (header.size % 2L != 0L) paddedSize = 9L + header.size
                // skipFully takes an Int, so a skip of more than Int.MAX_VALUE bytes stops parsing
                // with an exception instead of truncating.
                if (paddedSize > Int.MAX_VALUE) throw MediaParseException.forContainer("Chunk is too large (~2GB+) to skip; id: $foundId")
                input.skipFully(paddedSize.toInt())
                header = WavChunkHeader.peek(input, scratch)
            }
            return header
        }

        @JvmStatic
        fun Throwable.stackTraceToString(): String {
            val sw = StringWriter()
            var pw = PrintWriter(sw)
            printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }

        @JvmStatic
        fun applyFontStyle(flags: Int, format: Any, typeWeight: Font, style: FontWeight, synthesizeWeight: FontStyle): Any {
            if (format !is Typeface) return format
            // Fake bold is only needed when the requested weight is W600 or heavier and the font
            // is lighter than W600: a W400 font asked for W700 qualifies, but a W500 font asked
            // for W500 does not.
            val needFakeBold = (flags and 1 != 0) && typeWeight.weight != style && style >= FontWeight.W600 && typeWeight.weight < FontWeight.W600
            val needFakeItalic = (flags and 2 != 0) && synthesizeWeight != typeWeight.style
            if (needFakeBold || needFakeItalic) {
                // Before API 28 Typeface.create only accepts the style constants 0 normal, 1 bold,
                // 2 italic and 3 bold italic, so the flags are folded into one of those values.
                return if (Build.VERSION.SDK_INT < 28) {
                    val italic = needFakeItalic && synthesizeWeight == FontStyle.Italic
                    val fakeValue = when {
                        italic && needFakeBold -> 3
                        needFakeBold -> 1
                        italic -> 2
                        else -> 0
                    }
                    Typeface.create((format as Typeface), fakeValue)
                } else {
                    // From API 28 an exact weight and italic flag can be given; each one that
                    // needs no faking keeps the font's own value.
                    val weight = if (needFakeBold) style.weight else typeWeight.weight.weight
                    val italic = if (needFakeItalic) synthesizeWeight == FontStyle.Italic else typeWeight.style == FontStyle.Italic
                    Typeface.create((format as Typeface), weight, italic)
                }
            }
            return format
        }

        @JvmStatic
        fun toRgbaString(point:Int):String{
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Color.red(point), Color.green(point), Color.blue(point), Color.alpha(point) / 255.0)

        }

        @JvmStatic
        suspend fun awaitActivityResumed(activity: FragmentActivity) {
            activity.withResumed { }
        }

        @JvmStatic
        suspend fun awaitLifecycleResumed(lifecycle: LifecycleRegistry) {
            lifecycle.withResumed { }
        }

        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        @JvmStatic
        fun createAndroidParagraph(paragraphIntrinsics: ParagraphIntrinsics, maxLines: Int, ellipsizeMode: TextOverflow, constraints: Constraints): AndroidParagraph {
            return AndroidParagraph((paragraphIntrinsics as AndroidParagraphIntrinsics), maxLines, ellipsizeMode, constraints)
        }

        @JvmStatic
        fun createJsonSource(json: Json, source: String): StringJsonLexer {
            if(!json.configuration.allowComments) return StringJsonLexer(source)
            return StringJsonLexerWithComments(source)
        }

        @JvmStatic
        fun parseAdVerification(element: Element, parseContext: AdParseContext): AdVerification {
            val vendor = XmlUtils.attribute(element, "vendor")
            val jsElement = XmlUtils.child(element, "JavaScriptResource")
            val javaScriptResource = jsElement?.let { jsEl ->
                val apiFramework = XmlUtils.attribute(jsEl, "apiFramework")
                val browserOptional = XmlUtils.attribute(jsEl, "browserOptional")?.toBoolean()
                // Whitespace-only script text turns into null rather than an empty string.
                val js = jsEl.textContent?.trim()?.takeIf { it.length > 0 }
                JavaScriptResource(apiFramework, browserOptional, js)
            }
            val trackingElement = XmlUtils.child(element, "TrackingEvents")
            val trackingEvents = mutableListOf<TrackingEvent>()
            trackingElement?.let { el ->
                val trackingList = XmlUtils.children(el, "Tracking")
                for (tracking in trackingList) {
                    val event = XmlUtils.attribute(tracking, "event")
                    val offset = XmlUtils.attribute(tracking, "offset")
                    val url = tracking.textContent?.trim()?.takeIf { it.length > 0 }
                    // A Tracking entry without an event attribute or a non-empty URL is dropped
                    // without error; offset is optional and may be null.
                    if (event != null && url != null) {
                        trackingEvents.add(TrackingEvent(event, url, parseContext.adId, offset))
                    }
                }
            }
            val childNodes = element.childNodes
            var verificationParameters: Element? = null
            // Only direct children are scanned and the first VerificationParameters wins. Its text
            // is passed on untrimmed.
            for (i in 0 until childNodes.length) {
                val node = childNodes.item(i)
                if (node is Element && node.nodeName == "VerificationParameters") {
                    verificationParameters = node
                    break
                }
            }
            return AdVerification(vendor, javaScriptResource, trackingEvents, verificationParameters?.textContent)
        }

        @JvmStatic
        suspend fun awaitHttpResponse(client: OkHttpClient, request: Request): Response {
            return suspendCancellableCoroutine { continuation ->
                val call = client.newCall(request)
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(ContinuationCallback(continuation))
            }
        }

        @JvmStatic
        fun getOrigin(url: URL): String {
            // Keeps only the scheme and host; port, path and query are dropped.
            return "${url.protocol}://${url.host}"
        }


        @JvmStatic
        fun listDownloads(manager: DownloadManager): ArrayList<DownloadItem> {
            val cursor: DownloadCursor = manager.downloadIndex.downloads
            val list = ArrayList<DownloadItem>()
            cursor.use {
                while (cursor.moveToNext()) {
                    val download = cursor.download
                    list.add(DownloadItem(download))
                }
            }
            return list
        }
        @JvmStatic
        fun addVastErrorEvent(url: String, errorCode: Int, context: AdParseContext) {
            val adId = context.adId
            if (context.trackingEvents.any {
                    it.event == "error" && it.adId == adId && it.url == url && it.info["VAST_ERROR_CODE"] == errorCode
                }) return
            context.trackingEvents.add(TrackingEvent("error", url, adId, info = mapOf("VAST_ERROR_CODE" to errorCode)))
        }

        @JvmStatic
        suspend fun emitValue(collector: FlowCollector<Any?>, t: Any?, ck: Any) {
            collector.emit(t)
            throw AbortFlowException(ck)
        }

        @JvmStatic
        fun addSuppressedSafely(receiver: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when an exception is added
            // to itself, so that case is skipped.
            if (receiver === exception) return
            val sdkVersion = SdkVersionProbe.sdkVersion
            // An unknown SDK version is treated as new enough for the direct call. On older ones
            // the reflective method may be null, and then nothing is recorded.
            if (sdkVersion == null || sdkVersion >= 19) {
                receiver.addSuppressed(exception)
            } else {
                // older runtimes go through reflection
                ThrowableMethods.addSuppressed?.invoke(receiver, exception)
            }
        }

        @JvmStatic
        fun parseVerifications(element: Element, parseContext: AdParseContext): ArrayList<AdVerification> {
            val list = ArrayList<Element>()
            val childNodes = element.childNodes
            for (i in 0..< childNodes.length) {
                val node = childNodes.item(i)
                if (node is Element && node.nodeName == "Verification") list.add(node)
            }
            return ArrayList<AdVerification>().apply {
                list.forEach { element ->
                    try {
                        parseAdVerification(element, parseContext)
                    } catch (e: Exception) {
                        AdLog.error("Failed to parse AdVerification element: ${"${e.message}"}", e)
                        null
                    }
                    ?.let { add(it) }
                }
            }
        }

        @JvmStatic
        fun isWavHeader(input: PeekableInput): Boolean {
            val scratch = ParsableBytes(8)
            val header: WavChunkHeader = WavChunkHeader.peek(input, scratch)
            if (header.id != 1380533830 && header.id != 1380333108) return false
            input.peekFully(scratch.data, 0, 4)
            scratch.setPosition(0)
            val formType = scratch.readInt()
            if (formType != 1463899717) {
                MediaLog.warn("Unsupported form type: $formType")
                return false
            }
            return true
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: IOException) {
            }
        }

        @JvmStatic
        inline fun convertDoubleDuration(duration: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            val dstUnitNanos: Long = targetUnit.toTimeUnit().convert(1, sourceUnit.toTimeUnit())
            return if (dstUnitNanos > 0) duration * dstUnitNanos else duration / sourceUnit.toTimeUnit().convert(1, targetUnit.toTimeUnit())
        }

        @JvmStatic
        inline fun convertDuration(duration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long = targetUnit.toTimeUnit().convert(duration, sourceUnit.toTimeUnit())

        @JvmStatic
        inline fun convertTimeValue(duration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long = targetUnit.toTimeUnit().convert(duration, sourceUnit.toTimeUnit())

        @JvmStatic
        inline fun toMillis(duration: Long, unit: DurationUnit): Long {
            val millisMultiplier: Long = when (unit) {
                DurationUnit.MILLISECONDS -> 1L
                DurationUnit.SECONDS -> 1_000L
                DurationUnit.MINUTES -> 60_000L
                DurationUnit.HOURS -> 3_600_000L
                DurationUnit.DAYS -> 86_400_000L
                else -> throw IllegalStateException("Wrong unit for millisMultiplier: $unit")
            }
            if(duration==0L) return 0L
            // results saturate at 4611686018427387903
            if (duration == 1L) return millisMultiplier.coerceAtMost(4611686018427387903L)
            if (millisMultiplier == 1L) return duration.coerceAtMost(4611686018427387903L)
            // Bit lengths bound the product: if they sum below 63 it cannot exceed the cap, and
            // above 63 it must. For 5 seconds, 3 bits plus 10 bits gives 13, so 5000 is returned
            // directly.
            val len1 = 64 - java.lang.Long.numberOfLeadingZeros(duration)
            val len2 = 64 - java.lang.Long.numberOfLeadingZeros(millisMultiplier)
            when {
                len1 + len2 < 63 -> return duration * millisMultiplier
                len1 + len2 > 63 -> return 4611686018427387903L
            }
            // At exactly 63 bits the product still fits in a Long, so it is computed and then
            // clamped to the cap.
            return  (duration * millisMultiplier).coerceAtMost(4611686018427387903L)
        }

        @JvmStatic
        fun copyRawResource(destination: File, resources: Resources, resId: Int): Boolean {
            var input: InputStream? = null
            return try {
                input = resources.openRawResource(resId)
                copyStreamToFile(destination, input)
            } finally {
                closeQuietly(input)
            }
        }

        @JvmStatic
        fun copyStreamToFile(destination: File, inputStream: InputStream): Boolean {
            // Permits disk writes on this thread under StrictMode for the duration of the copy;
            // finally restores the earlier policy even on failure.
            val previousPolicy = StrictMode.allowThreadDiskWrites()
            var output: FileOutputStream? = null
            return try {
                output = FileOutputStream(destination, false)
                val buffer = ByteArray(1024)
                var n = 0
                while (inputStream.read(buffer).also { n = it } != -1) output.write(buffer, 0, n)
                true
            } catch (e: IOException) {
                e.message
                false
            } finally {
                closeQuietly(output)
                StrictMode.setThreadPolicy(previousPolicy)
            }
        }
        @JvmStatic
        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }
        @Throws(IOException::class)
        @JvmStatic
        fun decodeBitmapWithRotation(length: Int, byteArray: ByteArray): Bitmap {
            var bitmap = BitmapFactory.decodeByteArray(byteArray, 0, length, null)
            if (bitmap == null) throw MediaParseException.forData(IllegalStateException(), "Could not decode image data")
            val orientation =
                ByteArrayInputStream(byteArray).use { ExifData(it).rotationDegrees() }
            if (orientation != 0) {
                val width: Int = bitmap.width
                val height: Int = bitmap.height
                val matrix = Matrix()
                matrix.postRotate(orientation.toFloat())
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
            }
            return bitmap
        }
        @JvmStatic
        fun resolveVendingComponent(context: Context, intent: Intent): Boolean {
            val pm = context.packageManager
            val resolveInfoList = pm.queryIntentActivities(intent, 0)
            var component: ComponentName? = null
            if (resolveInfoList.isNotEmpty()) {
                // prefer com.android.vending, else the first match
                component = resolveInfoList
                    .find { it.activityInfo.packageName == "com.android.vending" }
                    ?.let { info -> ComponentName(info.activityInfo.packageName, info.activityInfo.name) }
                if (component == null) {
                    val first = resolveInfoList[0].activityInfo
                    component = ComponentName(first.packageName, first.name)
                }
            }

            return if (component != null) {
                intent.component = component
                true
            } else {
                false
            }
        }
        @JvmStatic
        fun pxToDp(px: Int): Int { return (px / Resources.getSystem().displayMetrics.density).toInt() }
        @JvmStatic
        fun getRenderingDir(context: Context): File? {
            val state: String = Environment.getExternalStorageState()
            return when {
                Environment.MEDIA_MOUNTED != state -> null
                else ->
                    File(context.getExternalFilesDir(null)?:return null, "Rendering").takeIf { it.exists() || it.mkdirs() }

            }
        }
        @JvmStatic
        fun getLifecycleScope(lifecycleOwner: LifecycleOwner): LifecycleCoroutineScopeImpl {
            val lifecycle = lifecycleOwner.lifecycle
            while (true) {
                val scopeRef = lifecycle.internalScopeRef
                val existing = (scopeRef.delegate as AtomicReference<*>).get() as LifecycleCoroutineScopeImpl?
                if (existing != null) return existing
                val newScope = LifecycleCoroutineScopeImpl(lifecycle, SupervisorJob() + Dispatchers.Main.immediate)
                @Suppress("UNCHECKED_CAST")
                val ref = scopeRef.delegate as AtomicReference<Any?>
                do {
                    if (ref.compareAndSet(null, newScope)) {
                        newScope.launch(Dispatchers.Main.immediate) {
                            // The scope starts observing the lifecycle only while the lifecycle is
                            // at least INITIALIZED. A DESTROYED lifecycle is below that, so its
                            // scope is cancelled at once.
                            if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                                lifecycle.addObserver(newScope)
                            } else {
                                newScope.coroutineContext.cancel()
                            }
                        }
                        return newScope
                    }
                } while (ref.get() == null)
            }
        }
        @JvmStatic
        inline fun dpToPx(dp:Int):Int {
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }



    }
}
