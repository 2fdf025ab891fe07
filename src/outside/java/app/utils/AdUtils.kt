/*
 * Gathers unrelated static helpers in the companion of an abstract class whose subclasses supply
 * window setup and layout updates. The helpers turn a JSON ad config into an AdUnitGroup, map
 * TaurusX error codes to AdError and MaskEvaluator values, turn integer mode constants into
 * BlendMode or PorterDuff.Mode, and map a described field type to a FieldType. Other helpers read
 * the screen size in pixels or dp, test strings and 4x4 matrices, and move a database file set
 * named androidx.work.workdb into the no-backup directory. Another reads fixed header bytes from
 * each classes dex entry of an app's APK and folds them together with XOR. The companion holds no
 * shared state besides the enabled flag.
 */
package app.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.BlendMode
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import bidding.AdUnit
import bidding.AdUnitGroup
import com.ironsource.mediationsdk.logger.IronSourceError
import com.taurusx.tax.api.TaurusXAdError
import compliance.evaluator2.MaskEvaluator
import io.bidmachine.AdsFormat
import mediation.AdError
import parsing.JsonMaps
import screen.ScreenSize
import types.FieldType
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import org.json.JSONObject

/**
 * Subclasses must implement updateLayout, while configureWindow is optional and does nothing
 * unless overridden.
 */
abstract class AdUtils {
    open fun configureWindow(window: Window) {}

    /**
     * Gets the previous and the new LayoutState together with two flags for a multi-window or
     * orientation change, and each implementation decides how to update the window and the ad
     * container.
     */
    abstract fun updateLayout(
        oldLayout: LayoutState,
        newLayout: LayoutState,
        window: Window,
        adContainer: View,
        multiWindowModeChanged: Boolean,
        orientationChanged: Boolean,
    )

    companion object {
        // Exposed to Java as a plain static field through @JvmField, so any caller can change it
        // directly. It starts out false.
        @JvmField
        var enabled: Boolean = false

        // Returns null for any failure at the group level: an unknown format, a missing format,
        // ad_unit_id or units key, or any other throwable, because the whole body sits inside
        // try/catch.
        @JvmStatic
        fun parseAdConfig(config: JSONObject): AdUnitGroup? {
            return try {
                // A null from byRemoteName ends parsing early with null, before any units are
                // read.
                val format =
                    AdsFormat.byRemoteName(config.getString("format")) ?: return null
                val adUnitId = config.getString("ad_unit_id")
                val units =
                    ArrayList<AdUnit?>().apply {
                        val adsArray = config.getJSONArray("units")
                        (0 until adsArray.length()).forEach { index ->
                            val adObject = adsArray.getJSONObject(index)
                            // Every entry adds exactly one element, even when it fails. An empty
                            // map, a blank or missing score or price, a non-string value or an
                            // unparsable number each yield a null slot, so the list keeps one
                            // element per JSON entry.
                            add(
                                runCatching {
                                    val map = JsonMaps.toMap(adObject)
                                    if (map.isEmpty()) {
                                        return@runCatching null
                                    }
                                    val score =
                                        map["score"] as String?
                                    if (TextUtils.isEmpty(score)) {
                                        return@runCatching null
                                    }
                                    val price = map["price"] as String?
                                    if (TextUtils.isEmpty(price)) {
                                        return@runCatching null
                                    }
                                    // Both numbers are parsed from strings, so score "0.8" and
                                    // price "1.25" give 0.8f and 1.25f. The whole map is kept as
                                    // well, and every unit shares the group's ad_unit_id.
                                    AdUnit(
                                        adUnitId,
                                        score!!.toFloat(),
                                        price!!.toFloat(),
                                        map,
                                    )
                                }.getOrNull(),
                            )
                        }
                    }
                // Failed entries are added as null, so the list is empty only when the units array
                // itself has no elements. A group made entirely of null units is still returned.
                if (units.isEmpty()) {
                    return null
                }
                // cache_size falls back to 2 when the key is absent or its value cannot be
                // converted to an int.
                AdUnitGroup(format, units, config.optInt("cache_size", 2))
            } catch (_: Throwable) {
                null
            }
        }

        // If the flag read through a0.z_2 is false, it calls w0.a_2.b with a message. It then
        // casts the value from z0.i_2.d(node) to T.D_2 and returns what L.G_2.a finds for key in
        // it.
        @JvmStatic
        fun readCompositionLocal(node: z0.g_2, key: L.B_2): Any? {
            if (!(node as a0.z_2).a.n) {
                w0.a_2.b("Cannot read CompositionLocal because the Modifier node is not currently attached.")
            }
            val localMap = z0.i_2.d(node).B as T.D_2
            return L.G_2.a(localMap, key)
        }

        // Converts pixels to dp by dividing by density and truncating, so 1080 px at density 2.75
        // gives 392.7, which is stored as 392. A null context or null resources gives 0 for both
        // sides.
        @JvmStatic
        fun getScreenSizeDp(context: Context?) =
            ScreenSize(
                context?.resources?.displayMetrics?.let {
                    (it.widthPixels / it.density).toInt()
                } ?: 0,
                context?.resources?.displayMetrics?.let {
                    (it.heightPixels / it.density).toInt()
                } ?: 0,
                8,
            )

        // Works like getScreenSizeDp but keeps raw pixels, and a null context yields 0 by 0.
        @JvmStatic
        fun getScreenSizePixels(context: Context?) =
            ScreenSize(
                context?.resources?.displayMetrics?.widthPixels ?: 0,
                context?.resources?.displayMetrics?.heightPixels ?: 0,
                8,
            )

        // Null, empty and whitespace-only strings give false, while "  a" gives true because one
        // character is not whitespace.
        @JvmStatic
        fun isNotBlank(string: String?): Boolean {
            string ?: return false
            return string.isNotEmpty() && string.any { !it.isWhitespace() }
        }

        // Checks for exact equality with the 4x4 identity: indices 0, 5, 10 and 15 must be 1 and
        // the other twelve must be 0, which holds for row-major and column-major order alike. An
        // array shorter than 16 returns false instead of throwing, and entries past index 15 are
        // ignored.
        @JvmStatic
        fun isIdentityMatrix(matrixValues: FloatArray) =
            matrixValues.size >= 16 &&
                matrixValues[0] == 1f &&
                matrixValues[1] == 0f &&
                matrixValues[2] == 0f &&
                matrixValues[3] == 0f &&
                matrixValues[4] == 0f &&
                matrixValues[5] == 1f &&
                matrixValues[6] == 0f &&
                matrixValues[7] == 0f &&
                matrixValues[8] == 0f &&
                matrixValues[9] == 0f &&
                matrixValues[10] == 1f &&
                matrixValues[11] == 0f &&
                matrixValues[12] == 0f &&
                matrixValues[13] == 0f &&
                matrixValues[14] == 0f &&
                matrixValues[15] == 1f

        // Below API 24 (N) it returns true without checking anything, and from N on the answer
        // comes from androidx.core.view.y_2.j.
        @JvmStatic
        fun isSupportedOnDevice(context: Context): Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                androidx.core.view.y_2.j(context)
            } else {
                true
            }

        // Moves the database file and its companion files from the databases directory into
        // noBackupFilesDir under the same name. If the main database file is absent, nothing is
        // moved, not even the companion files.
        @JvmStatic
        fun migrateWorkDatabase(context: Context) {
            val databaseName = "androidx.work.workdb"
            val databasePath = context.getDatabasePath(databaseName)
            if (!databasePath.exists()) {
                return
            }
            c4.C_2.a()
            val oldDatabasePath = context.getDatabasePath(databaseName)
            val noBackupFilesDir = File(context.noBackupFilesDir, databaseName)
            // Builds an old-to-new pair for every suffix in d4.r_2.b, so a suffix s pairs the old
            // path plus s with the no-backup path plus s. The main file pair is then added to the
            // map.
            d4.r_2.b
                .associate { suffix ->
                    File(oldDatabasePath.path + suffix) to File(noBackupFilesDir.path + suffix)
                }
                .plus(oldDatabasePath to noBackupFilesDir)
                .forEach { (oldFile, newFile) ->
                    if (!oldFile.exists()) {
                        // Nothing to migrate.
                        return@forEach
                    }
                    // An existing target does not stop the move: c4.C_2.a() is called and renameTo
                    // still runs.
                    if (newFile.exists()) {
                        c4.C_2.a()
                    }
                    oldFile.renameTo(newFile)
                    c4.C_2.a()
                }
        }

        // use closes first once the buffer is filled, and also when B throws. The returned ti.h_2
        // is the new buffer that was passed to B.
        @JvmStatic
        suspend fun awaitValue(
            first: w4.w_2,
        ): ti.h_2 = first.use {
            val buffer = ti.h_2()
            (first as w4.x_2).a.B(buffer)
            buffer
        }

        @JvmStatic
        fun setDrawableTint(drawable: Drawable, color: Int) {
            drawable.setTint(color)
        }

        // Reads a 32-byte header from one APK entry and returns bytes 12 through 31, which is 20
        // bytes. It returns null when a single read yields fewer than 32 bytes or the header check
        // fails, and use closes the stream on every path.
        @JvmStatic
        fun readDexEntry(apkFile: ZipFile, entry: ZipEntry): ByteArray? {
            return apkFile.getInputStream(entry).use { input ->
                val header = ByteArray(32)
                if (input.read(header, 0, 32) != 32) {
                    return@use null
                }
                // Compares bytes 0 to 3 and byte 7 with fixed values, masking with 0xff so that
                // bytes above 0x7f compare as unsigned. Bytes 4 to 6 are not checked.
                if (header[0].toInt() and 0xff != 0x64 ||
                    header[1].toInt() and 0xff != 0x65 ||
                    header[2].toInt() and 0xff != 0x78 ||
                    header[3].toInt() and 0xff != 0x0a ||
                    header[7].toInt() and 0xff != 0x00
                ) {
                    return@use null
                }
                header.copyOfRange(12, header.size)
            }
        }

        // Returns null when the APK cannot be read, has no classes.dex entry, or classes.dex fails
        // readDexEntry. Otherwise it returns the base entry's 20 bytes XOR-folded with those of
        // classes2.dex, classes3.dex and so on.
        @JvmStatic
        fun readApkDexBytes(info: ApplicationInfo): ByteArray? {
            val apkFile = File(info.sourceDir)
            if (!apkFile.canRead()) {
                return null
            }
            val zip =
                ZipFile(apkFile, ZipFile.OPEN_READ)
            // The non-local returns inside this block still close the ZipFile, because use closes
            // it in a finally block.
            zip.use { apkFile ->
                val base =
                    apkFile.getEntry("classes.dex") ?: return null
                val result =
                    readDexEntry(
                        apkFile,
                        base,
                    ) ?: return null
                // Secondary entries are numbered from 2. The loop stops at the first missing
                // number or the first entry whose header fails, so classes4.dex is never read when
                // classes3.dex is absent.
                var count = 2
                while (true) {
                    val entry = apkFile.getEntry("classes$count.dex") ?: break
                    val secondDex =
                        readDexEntry(
                            apkFile,
                            entry,
                        ) ?: break
                    // Both arrays hold 20 bytes from readDexEntry, so the index stays in range.
                    // For example, 0x0F xor 0xF0 gives 0xFF, and folding in the same bytes twice
                    // cancels them out.
                    for (index in result.indices) {
                        result[index] =
                            (
                                result[index].toInt() xor
                                    secondDex[index].toInt()
                            ).toByte()
                    }
                    count++
                }
                return result
            }
        }

        // Calls b() on the receiver and replaces g on the result with a new di.f_2 made from the
        // content type and length of the receiver's g. It returns whatever a() builds from that.
        @JvmStatic
        fun ci.i0_2.copyResponseWithBody(): ci.i0_2 {
            return b().apply {
                with(
                    this@copyResponseWithBody.g,
                ) {
                    this@apply.g = di.f_2(
                        contentType(),
                        contentLength(),
                    )
                }
            }.a()
        }

        // Maps TaurusX codes 2, 3, 4 and 7 to AdError codes 4, 7, 6 and 2, maps every other code
        // to 9, and keeps the message, so code 3 gives AdError(7, message).
        @JvmStatic
        fun mapTaurusXError(loadError: TaurusXAdError): AdError {
            return when (loadError.code) {
                2 -> AdError(
                    4,
                    loadError.message,
                )
                3 -> AdError(
                    7,
                    loadError.message,
                )
                4 -> AdError(
                    6,
                    loadError.message,
                )
                7 -> AdError(
                    2,
                    loadError.message,
                )
                else -> AdError(
                    9,
                    loadError.message,
                )
            }
        }

        // Uses a different table from mapTaurusXError: code 4 becomes 2 here but 6 there, 5
        // becomes 1, 6 becomes 3, and any other code becomes 4.
        @JvmStatic
        fun mapTaurusXLoadError(loadError: TaurusXAdError): MaskEvaluator {
            return when (loadError.code) {
                4 -> MaskEvaluator(
                    2,
                    loadError.message,
                )
                5 -> MaskEvaluator(
                    1,
                    loadError.message,
                )
                6 -> MaskEvaluator(
                    3,
                    loadError.message,
                )
                else -> MaskEvaluator(
                    4,
                    loadError.message,
                )
            }
        }

        // Tests i against the h0.p_2 constants in order and returns the first match, and a value
        // that matches none falls back to SRC_OVER. BlendMode exists only from API 29, so callers
        // must check the API level first.
        @JvmStatic
        fun toBlendMode(i: Int): BlendMode {
            return if (i.equals(h0.p_2.Clear)) {
                BlendMode.CLEAR
            } else if (i.equals(h0.p_2.c)) {
                BlendMode.SRC
            } else if (i.equals(h0.p_2.d)) {
                BlendMode.DST
            } else if (i.equals(h0.p_2.e)) {
                BlendMode.SRC_OVER
            } else if (i.equals(h0.p_2.f)) {
                BlendMode.DST_OVER
            } else if (i.equals(h0.p_2.g)) {
                BlendMode.SRC_IN
            } else if (i.equals(h0.p_2.h)) {
                BlendMode.DST_IN
            } else if (i.equals(h0.p_2.i)) {
                BlendMode.SRC_OUT
            } else if (i.equals(h0.p_2.j)) {
                BlendMode.DST_OUT
            } else if (i.equals(h0.p_2.k)) {
                BlendMode.SRC_ATOP
            } else if (i.equals(h0.p_2.l)) {
                BlendMode.DST_ATOP
            } else if (i.equals(h0.p_2.m)) {
                BlendMode.XOR
            } else if (i.equals(h0.p_2.n)) {
                BlendMode.PLUS
            } else if (i.equals(h0.p_2.o)) {
                BlendMode.MODULATE
            } else if (i.equals(h0.p_2.p)) {
                BlendMode.SCREEN
            } else if (i.equals(h0.p_2.q)) {
                BlendMode.OVERLAY
            } else if (i.equals(h0.p_2.r)) {
                BlendMode.DARKEN
            } else if (i.equals(h0.p_2.s)) {
                BlendMode.LIGHTEN
            } else if (i.equals(h0.p_2.t)) {
                BlendMode.COLOR_DODGE
            } else if (i.equals(h0.p_2.u)) {
                BlendMode.COLOR_BURN
            } else if (i.equals(h0.p_2.v)) {
                BlendMode.HARD_LIGHT
            } else if (i.equals(h0.p_2.w)) {
                BlendMode.SOFT_LIGHT
            } else if (i.equals(h0.p_2.x)) {
                BlendMode.DIFFERENCE
            } else if (i.equals(h0.p_2.y)) {
                BlendMode.EXCLUSION
            } else if (i.equals(h0.p_2.z)) {
                BlendMode.MULTIPLY
            } else if (i.equals(h0.p_2.A)) {
                BlendMode.HUE
            } else if (i.equals(h0.p_2.B)) {
                BlendMode.SATURATION
            } else if (i.equals(h0.p_2.C)) {
                BlendMode.COLOR
            } else if (i.equals(h0.p_2.D)) {
                BlendMode.LUMINOSITY
            } else {
                BlendMode.SRC_OVER
            }
        }

        // Only Clear through s are mapped here, with o checked last. n becomes ADD instead of
        // PLUS, and o becomes MULTIPLY instead of MODULATE. Constants t through D, such as the one
        // toBlendMode maps to COLOR_DODGE, fall back to SRC_OVER.
        @JvmStatic
        fun toPorterDuffMode(i: Int): PorterDuff.Mode {
            return if (i.equals(h0.p_2.Clear)) {
                PorterDuff.Mode.CLEAR
            } else if (i.equals(h0.p_2.c)) {
                PorterDuff.Mode.SRC
            } else if (i.equals(h0.p_2.d)) {
                PorterDuff.Mode.DST
            } else if (i.equals(h0.p_2.e)) {
                PorterDuff.Mode.SRC_OVER
            } else if (i.equals(h0.p_2.f)) {
                PorterDuff.Mode.DST_OVER
            } else if (i.equals(h0.p_2.g)) {
                PorterDuff.Mode.SRC_IN
            } else if (i.equals(h0.p_2.h)) {
                PorterDuff.Mode.DST_IN
            } else if (i.equals(h0.p_2.i)) {
                PorterDuff.Mode.SRC_OUT
            } else if (i.equals(h0.p_2.j)) {
                PorterDuff.Mode.DST_OUT
            } else if (i.equals(h0.p_2.k)) {
                PorterDuff.Mode.SRC_ATOP
            } else if (i.equals(h0.p_2.l)) {
                PorterDuff.Mode.DST_ATOP
            } else if (i.equals(h0.p_2.m)) {
                PorterDuff.Mode.XOR
            } else if (i.equals(h0.p_2.n)) {
                PorterDuff.Mode.ADD
            } else if (i.equals(h0.p_2.p)) {
                PorterDuff.Mode.SCREEN
            } else if (i.equals(h0.p_2.q)) {
                PorterDuff.Mode.OVERLAY
            } else if (i.equals(h0.p_2.r)) {
                PorterDuff.Mode.DARKEN
            } else if (i.equals(h0.p_2.s)) {
                PorterDuff.Mode.LIGHTEN
            } else if (i.equals(h0.p_2.o)) {
                PorterDuff.Mode.MULTIPLY
            } else {
                PorterDuff.Mode.SRC_OVER
            }
        }

        // A null input returns null, and any drawable that is not an o1.a_2 comes back unchanged.
        @JvmStatic
        fun unwrapDrawable(drawable: Drawable?): Drawable? {
            return when (drawable) {
                // Wrapped drawables yield no inner drawable here.
                is o1.a_2 -> null
                else -> drawable
            }
        }

        // Strips every "?" from q.h() before comparing, so "kotlin.Int?" matches "kotlin.Int", and
        // q.b() then picks the nullable variant, giving INT_NULLABLE when it is true. The kind
        // check against Qh.x_2.a comes first and wins over any class name.
        @JvmStatic
        fun toFieldType(q: Qh.q_2): FieldType {
            val clazz = q.h().replace("?", "")
            return if(q.kind == Qh.x_2.a) {
                if(q.b()) FieldType.ENUM_NULLABLE else FieldType.ENUM
            } else if(clazz == "kotlin.Int") {
                if(q.b()) FieldType.INT_NULLABLE else FieldType.INT
            } else if(clazz == "kotlin.Boolean") {
                if(q.b()) FieldType.BOOL_NULLABLE else FieldType.BOOL
            } else if(clazz == "kotlin.Double") {
                if(q.b()) FieldType.DOUBLE_NULLABLE else FieldType.DOUBLE
            } else if(clazz == "kotlin.Float") {
                if(q.b()) FieldType.FLOAT_NULLABLE else FieldType.FLOAT
            } else if(clazz == "kotlin.Long") {
                if(q.b()) FieldType.LONG_NULLABLE else FieldType.LONG
            } else if(clazz == "kotlin.String") {
                if(q.b()) FieldType.STRING_NULLABLE else FieldType.STRING
            } else if(clazz == "kotlin.IntArray") {
                FieldType.INT_ARRAY
            } else if(clazz == "kotlin.DoubleArray") {
                FieldType.DOUBLE_ARRAY
            } else if(clazz == "kotlin.BooleanArray") {
                FieldType.BOOL_ARRAY
            } else if(clazz == "kotlin.FloatArray") {
                FieldType.FLOAT_ARRAY
            } else if(clazz == "kotlin.LongArray") {
                FieldType.LONG_ARRAY
            } else if(clazz == "kotlin.Array") {
                FieldType.ARRAY
            } else if(clazz.startsWith("kotlin.collections.ArrayList")) {
                FieldType.LIST
            } else {
                FieldType.UNKNOWN
            }
        }

    }


}
