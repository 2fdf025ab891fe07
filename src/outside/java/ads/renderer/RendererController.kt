/*
 * Packs many unrelated behaviours into one class: the integer kind, fixed by whichever constructor
 * ran, decides what the four untyped slots primary, secondary, tertiary and extra hold and which
 * methods make sense. D and n turn bitmap subtitle samples into positioned picture cues, reusing
 * an input buffer, an inflate buffer and a cue builder made by the matching constructor. evaluate,
 * parseAgeGate, show and clear carry an age-gate compliance result from JSON to a
 * RendererListener, and encrypt and decrypt use an AES-GCM key that initKeyStore loads or creates.
 * Other kinds forward ad view events, mediation banner events and action-mode callbacks, pick
 * weighted entries that are not under a timed exclusion, sort a dependency graph and build a query
 * string. Methods cast the slots to the types their kind expects, so a call meant for another kind
 * fails at a cast.
 */
package ads.renderer

import Eg.I_2
import Eg.O_2
import Eg.r0_2
import G1.u_2
import G1.y_2
import N0.e0_2
import V3.T_2
import A0.X0_2
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.security.keystore.KeyGenParameterSpec
import android.util.Base64
import android.util.Pair
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import android.webkit.WebView
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.a11.compliance.core.data.internal.persistence.model.ReturnType
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreference
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.common.collect.ImmutableList
import com.google.common.collect.Iterables
import com.dorlebex.sdk.api.ads.banner.BannerAdCallback
import com.dorlebex.sdk.api.ads.banner.DorlebexBannerView
import com.dorlebex.sdk.api.general.DorlebexError
import com.ixtenix.inventory.navidad.adapters.admob.tm.custom.dorlebex.AdmobTMDorlebexAdapter
import compliance.ComplianceRenderer
import compliance.PreparedResult
import compliance.RendererListener
import gf.l0_2
import io.bidmachine.c0_2
import json.DefaultJsonParser
import json.JsonParser
import ads.mediation.dorlebex.DorlebexBannerAd
import logging.ComplianceLogger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.Random
import java.util.zip.Inflater
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.jvm.internal.Ref
import w.Y_2

/**
 * The [kind] field selects which behaviour an instance provides; the meaning of
 * [primary], [secondary], [tertiary] and [extra] depends on it.
 */
class RendererController : BannerAdCallback, Lf.n_2, S2.l_2, b0.h_2, ComplianceRenderer, ze.d_2, n.a_2 {
    /**
     * Fixed by the constructor; the same number also picks the branch in D, n and initKeyStore.
     */
    @JvmField
    val kind: Int

    /**
     * Main slot, depending on kind: for example the decode buffer, the JSON parser, the AES key
     * after initKeyStore, the action mode callback or the ad form.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot, such as the inflate buffer, the adjacency map read by dfs, the context, or the
     * marker that initKeyStore sets and encrypt checks.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Often a cue builder, listener, event dispatcher or cache; decrypt checks this slot for the
     * marker that initKeyStore sets.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Holds state made lazily or kept pending, such as the Inflater, the prepared compliance
     * result, the key spec, the query string or the menu cache.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Sets only kind; flag is not read, and all four slots stay null until a later call such as
     * initKeyStore fills them.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 1 keeps the script URL in primary and a fixed tag string in secondary.
     */
    constructor(javascriptResourceUrl: String) {
        kind = 1
        primary = javascriptResourceUrl
        secondary = "omid"
    }

    /**
     * Kind 19 backs the ad view callbacks a, b, d, e, l, m, o, q and s. They read the form from
     * primary, its listener from secondary, the dispatcher from tertiary and the optional view
     * listener from extra. The dispatcher parameter is nullable, but b, d and o cast tertiary to a
     * non-null type, so those paths need it set.
     */
    constructor(htmlAdForm: jg.c_2, adFormListener: B2.e_2, eventDispatcher: wg.d_2?, viewListener: Dg.b_2?) {
        kind = 19
        primary = htmlAdForm
        secondary = adFormListener
        tertiary = eventDispatcher
        extra = viewListener
    }

    /**
     * Kind 16 sets only the parser; evaluate later puts the listener in tertiary and the pending
     * result in extra. parseAgeGate and show cast primary to DefaultJsonParser, so the parser
     * passed must be of that class for them to run.
     */
    constructor(jsonParser: JsonParser) {
        kind = 16
        primary = jsonParser
    }

    /**
     * Builds fresh working state for the kinds that need it. Kinds 4 and 9 get an input buffer, an
     * inflate buffer and a cue builder, for D and n respectively. Kind 10 gets what
     * filterAvailable and chooseWeighted use, and kind 14 only prepares the key spec for
     * initKeyStore.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                primary = Qe.t_2()
                secondary = Qe.t_2()
                tertiary = Of.a_2(0)
            }
            9 -> {
                primary = X1.p_2()
                secondary = X1.p_2()
                tertiary = Of.a_2(1)
            }
            // primary and secondary map a key to an elapsed-realtime expiry, tertiary caches
            // weighted picks and extra is the Random used to draw them.
            10 -> {
                val random = Random()
                tertiary = HashMap<Any?, Any?>()
                extra = random
                primary = HashMap<Any?, Long>()
                secondary = HashMap<Any?, Long>()
            }
            14 -> {
                primary = null
                X5.a_2.a("%s : create specs", "KeyGeneratorSpecCreator")
                // Purpose 3 joins the platform's encrypt and decrypt purposes. Turning off
                // randomized encryption lets encrypt supply its own 12-byte IV through
                // GCMParameterSpec, which the keystore would otherwise refuse.
                extra = KeyGenParameterSpec.Builder("dtx_ignite_service_storage", 3).setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding").setRandomizedEncryptionRequired(false).build()
            }
            // secondary is the adjacency map that dfs walks; the list and set have the same types
            // as dfs's sorted and visiting arguments.
            18 -> {
                primary = b1.e_2<Any?>(10)
                secondary = Y_2<Any?, Any?>()
                tertiary = ArrayList<Any?>()
                extra = HashSet<Any?>()
            }
            else -> {
                // Any kind not handled above, 0 included, gets these empty containers.
                primary = w.e_2<Any?, Any?>(0)
                secondary = SparseArray<Any?>()
                tertiary = w.x_2<Any?>()
                extra = w.e_2<Any?, Any?>(0)
            }
        }
    }

    /**
     * Kind 13 fails fast with IllegalStateException when no AutofillManager is available, and
     * throws what a1.a_2.h builds when the view yields no AutofillId, so an instance that exists
     * always holds both.
     */
    constructor(view: A0.F_2, autofillTree: b0.m_2) {
        kind = 13
        primary = view
        secondary = autofillTree
        val autofillManager = view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")
        tertiary = autofillManager
        e0_2.p(view)
        val semanticsId = c0_2.F(view)
        // The id is the a field of whatever c0_2.F returns; a null result or a null field both
        // reach the throw below.
        val autofillId: AutofillId? = if (semanticsId != null) semanticsId.a as AutofillId? else null
        if (autofillId == null) {
            throw a1.a_2.h("Required value was null.")
        }
        extra = autofillId
    }

    /**
     * Kind 20 starts both string slots empty so appendQuery can tell the first parameter from
     * later ones; secondary takes the value of the descriptor's h().
     */
    constructor(serializer: Oh.c_2<*>) {
        kind = 20
        tertiary = ""
        extra = ""
        primary = serializer
        secondary = serializer.descriptor.h()
    }

    /**
     * Same as the one-argument form, except that the caller supplies the string kept in secondary.
     */
    constructor(serializer: Oh.c_2<*>, path: String) {
        kind = 20
        tertiary = ""
        extra = ""
        primary = serializer
        secondary = path
    }

    /**
     * Parses the text index held in the first initialization entry, which must be a ByteArray in a
     * non-empty list or the cast or index throws. Kind 12 pairs X1 buffers with a Tf.a_2(1)
     * builder for n. Any other kind pairs Qe buffers with a Tf.a_2(0) builder for D.
     */
    constructor(initializationData: List<*>, kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                primary = X1.p_2()
                secondary = X1.p_2()
                val cueBuilder = Tf.a_2(1)
                tertiary = cueBuilder
                // Decoded as UTF-8 and trimmed, then split on LF or CRLF so either line ending
                // works.
                val idx = String(initializationData[0] as ByteArray, StandardCharsets.UTF_8).trim()
                for (line in idx.split(Regex("\\r?\\n"))) {
                    // A line such as "palette: 000000, ffffff" gives d one int per comma-separated
                    // entry, here 0 and 16777215; a repeated palette line replaces the array.
                    if (line.startsWith("palette: ")) {
                        val values = line.substring(9).split(",")
                        cueBuilder.d = IntArray(values.size)
                        for (index in values.indices) {
                            val palette = cueBuilder.d
                            val value = values[index].trim()
                            var color = 0
                            try {
                                color = Integer.parseInt(value, 16)
                            } catch (e: RuntimeException) {
                                // Unparsable entries stay 0.
                            }
                            palette[index] = color
                        }
                    } else if (line.startsWith("size: ")) {
                        // A line such as "size: 720x480" sets e to 720 and f to 480 and marks the
                        // size known through b; a value that does not split into exactly two parts
                        // is ignored.
                        val dimensions = line.substring(6).trim().split("x")
                        if (dimensions.size == 2) {
                            try {
                                // If only the second number fails to parse, e already holds the
                                // new width but b is not set, and the failure is logged.
                                cueBuilder.e = Integer.parseInt(dimensions[0])
                                cueBuilder.f = Integer.parseInt(dimensions[1])
                                cueBuilder.b = true
                            } catch (e: RuntimeException) {
                                X1.b_2.C("Parsing IDX failed", e)
                            }
                        }
                    }
                }
            }
            else -> {
                // Same parsing as the kind 12 branch, using Qe types and Qe.a_2 for the failure
                // log.
                primary = Qe.t_2()
                secondary = Qe.t_2()
                val cueBuilder = Tf.a_2(0)
                tertiary = cueBuilder
                val idx = String(initializationData[0] as ByteArray, StandardCharsets.UTF_8).trim()
                for (line in idx.split(Regex("\\r?\\n"))) {
                    if (line.startsWith("palette: ")) {
                        val values = line.substring(9).split(",")
                        cueBuilder.d = IntArray(values.size)
                        for (index in values.indices) {
                            val palette = cueBuilder.d
                            val value = values[index].trim()
                            var color = 0
                            try {
                                color = Integer.parseInt(value, 16)
                            } catch (e: RuntimeException) {
                                // Unparsable entries stay 0.
                            }
                            palette[index] = color
                        }
                    } else if (line.startsWith("size: ")) {
                        val dimensions = line.substring(6).trim().split("x")
                        if (dimensions.size == 2) {
                            try {
                                cueBuilder.e = Integer.parseInt(dimensions[0])
                                cueBuilder.f = Integer.parseInt(dimensions[1])
                                cueBuilder.b = true
                            } catch (e: RuntimeException) {
                                Qe.a_2.B("Parsing IDX failed", e)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 0 builds a lookup over a binary metadata list. Each entry's codepoint is written into
     * the char array in secondary, and each entry is added to the u_2 root in tertiary. A field is
     * read through metadataList.a(6), which gives 0 when the field is absent; otherwise the stored
     * relative offset is followed to the vector, whose first int is its length.
     */
    constructor(typeface: Typeface, metadataList: H1.b_2) {
        this.kind = 0
        extra = typeface
        primary = metadataList
        tertiary = u_2(1024)
        val listOffset = metadataList.a(6)
        val listSize: Int
        if (listOffset != 0) {
            val vectorOffset = listOffset + metadataList.a
            val vectorStart = (metadataList.d as ByteBuffer).getInt(vectorOffset) + vectorOffset
            listSize = (metadataList.d as ByteBuffer).getInt(vectorStart)
        } else {
            listSize = 0
        }
        secondary = CharArray(listSize * 2)
        // The count comes from the same field id, so it equals listSize and the loop fills the
        // array exactly.
        val countOffset = metadataList.a(6)
        val count: Int
        if (countOffset != 0) {
            val vectorOffset = countOffset + metadataList.a
            val vectorStart = (metadataList.d as ByteBuffer).getInt(vectorOffset) + vectorOffset
            count = (metadataList.d as ByteBuffer).getInt(vectorStart)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            val metadata = y_2(this, index)
            val item = metadata.c()
            val idOffset = item.a(4)
            // Field 4 of the entry holds the codepoint; when the field is absent it reads as 0.
            val codepoint = if (idOffset != 0) (item.d as ByteBuffer).getInt(idOffset + item.a) else 0
            val charIndex = index * 2
            Character.toChars(codepoint, secondary as CharArray, charIndex)
            // u1.d_2.b receives whether the entry's length is positive, because the insert below
            // passes length minus one as its end, so an entry of length 1 passes 0 and 0.
            u1.d_2.b(metadata.b() > 0, "invalid metadata codepoint length")
            val end = metadata.b() - 1
            (tertiary as u_2).a(metadata, 0, end)
        }
    }

    /**
     * Kind 21 adapts the platform callback in primary to n.b_2 action modes. tertiary caches one
     * wrapper per action mode and extra caches one wrapped Menu per original menu, both built with
     * the context in secondary.
     */
    constructor(context: Context, callback: ActionMode.Callback) {
        kind = 21
        secondary = context
        primary = callback
        tertiary = ArrayList<n.f_2?>()
        extra = Y_2<Any?, Any?>()
    }

    /**
     * Kind 2 starts with an empty ref in primary, which onAdLoaded fills with the callback that
     * onSuccess returns. Closed, impression and shown events read that ref, so events that arrive
     * before a successful load are dropped.
     */
    constructor(
        adCallbackRef: Ref.ObjectRef<MediationBannerAdCallback?>,
        loadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
        bannerView: DorlebexBannerView,
        adapter: AdmobTMDorlebexAdapter
    ) {
        kind = 2
        primary = adCallbackRef
        secondary = loadCallback
        tertiary = bannerView
        extra = adapter
    }

    /**
     * Kind 6 copies the list into an immutable one, so later changes to the caller's list do not
     * reach this instance, and uses an empty list for null.
     */
    constructor(list: ImmutableList<*>?, first: Re.k_2?, second: Re.k_2?, third: Re.k_2?) {
        kind = 6
        primary = if (list != null) ImmutableList.copyOf(list) else ImmutableList.of<Any>()
        secondary = first
        tertiary = second
        extra = third
    }

    /**
     * Kind 11 stores the same way as kind 6; marker only selects this overload and is not kept.
     */
    constructor(list: ImmutableList<*>?, first: Re.k_2?, second: Re.k_2?, third: Re.k_2?, marker: Byte) {
        kind = 11
        primary = if (list != null) ImmutableList.copyOf(list) else ImmutableList.of<Any>()
        secondary = first
        tertiary = second
        extra = third
    }

    /**
     * Kind 17 keeps the owner and flags as given and allocates two zeroed boolean arrays of length
     * owner.a.
     */
    constructor(owner: l0_2, flags: BooleanArray) {
        this.kind = 17
        primary = owner
        secondary = flags
        val size = owner.a
        tertiary = BooleanArray(size)
        extra = BooleanArray(size)
    }

    /**
     * Kind 22 uses the same layout as kind 17, for an n2.e0_2 owner.
     */
    constructor(owner: n2.e0_2, flags: BooleanArray) {
        this.kind = 22
        primary = owner
        secondary = flags
        val size = owner.a
        tertiary = BooleanArray(size)
        extra = BooleanArray(size)
    }

    /**
     * This ad view notification and those in f, u, v and x need no action.
     */
    override fun A(mraidAdView: ze.f_2) {}

    /**
     * Tears down the compliance state. The listener hears onCleaned only while a prepared result
     * is pending, that is after evaluate succeeded and before show consumed it. Afterwards the
     * result and listener are dropped and any weak reference in secondary is cleared, so a later
     * show finds no pending result and has no listener to tell.
     */
    fun clear() {
        if (ComplianceLogger.enabled) {
            ComplianceLogger.fileLogger.log("[RendererController] clean")
        }
        if (extra as PreferenceCollectorData? != null) {
            val listener = tertiary as RendererListener?
            listener?.onCleaned()
        }
        extra = null
        tertiary = null
        val reference = secondary as WeakReference<*>?
        reference?.clear()
        secondary = null
    }

    /**
     * Returns 2 whatever the kind.
     */
    override fun C(): Int {
        return 2
    }

    /**
     * Decodes one subtitle sample for the Qe-based kinds and passes exactly one Lf.a_2 to output,
     * even when it holds no cues. Kind 4 walks typed sections with the Of.a_2 builder; any other
     * kind reads one control packet with the Tf.a_2 builder prepared by the index constructor. The
     * buffers, builder and Inflater are reused across calls, so one instance must not decode two
     * samples at the same time.
     */
    override fun D(data: ByteArray, offset: Int, length: Int, options: Lf.m_2, output: Qe.d_2<Lf.a_2>) {
        when (kind) {
            4 -> {
                val buffer = primary as Qe.t_2
                // The buffer takes data with its limit at offset + length and is then positioned
                // at offset, so only that slice is parsed.
                buffer.E(data, offset + length)
                buffer.G(offset)
                // The Inflater is made on first use and kept in extra for later samples.
                if (extra as Inflater? == null) {
                    extra = Inflater()
                }
                val inflater = extra as Inflater
                // Inflate the payload when it starts with a zlib header byte.
                if (buffer.a() > 0 && (buffer.a[buffer.b].toInt() and 0xff) == 120) {
                    val inflatedBuffer = secondary as Qe.t_2
                    // When inflation succeeds the working buffer switches to the inflated bytes;
                    // otherwise the raw bytes are parsed as they are.
                    if (Qe.B_2.H(buffer, inflatedBuffer, inflater)) {
                        buffer.E(inflatedBuffer.a, inflatedBuffer.c)
                    }
                }
                // Builder state left by the previous sample is cleared, so sections from an
                // earlier sample cannot complete a cue in this one.
                val cueBuilder = tertiary as Of.a_2
                cueBuilder.c = 0
                cueBuilder.d = 0
                cueBuilder.e = 0
                cueBuilder.f = 0
                cueBuilder.g = 0
                cueBuilder.h = 0
                val bitmapData = cueBuilder.i as Qe.t_2
                bitmapData.D(0)
                cueBuilder.b = false
                val cues = ArrayList<Pe.b_2>()
                // Three bytes must remain for the type and length that are read next; fewer ends
                // the walk.
                while (buffer.a() >= 3) {
                    val limit = buffer.c
                    val sectionType = buffer.u()
                    val sectionLength = buffer.A()
                    val nextSectionPosition = buffer.b + sectionLength
                    val cue: Pe.b_2?
                    if (nextSectionPosition > limit) {
                        buffer.G(limit)
                        cue = null
                    } else {
                        val colors = cueBuilder.a
                        // Section types other than 128 only collect data into the builder; type
                        // 128 turns what was collected into a cue and then clears it.
                        if (sectionType != 128) {
                            when (sectionType) {
                                // Palette
                                20 -> if (sectionLength % 5 == 2) {
                                    buffer.H(2)
                                    // Colours are cleared first, so indices this palette does not
                                    // list become 0.
                                    Arrays.fill(colors, 0)
                                    val entryCount = sectionLength / 5
                                    for (entry in 0 until entryCount) {
                                        val index = buffer.u()
                                        val y = buffer.u()
                                        val cr = buffer.u()
                                        val cb = buffer.u()
                                        val alpha = buffer.u()
                                        val luma = y.toDouble()
                                        val redDiff = (cr - 128).toDouble()
                                        val blueDiff = (cb - 128).toDouble()
                                        val alphaRed = (alpha shl 24) or
                                            (Qe.B_2.i((1.402 * redDiff + luma).toInt(), 0, 255) shl 16)
                                        val alphaRedGreen = (Qe.B_2.i((luma - 0.34414 * blueDiff - redDiff * 0.71414).toInt(), 0, 255) shl 8) or
                                            alphaRed
                                        colors[index] = Qe.B_2.i((blueDiff * 1.772 + luma).toInt(), 0, 255) or alphaRedGreen
                                    }
                                    // b records that a palette has arrived; no cue is built until
                                    // it is set.
                                    cueBuilder.b = true
                                }
                                // Bitmap data
                                21 -> if (sectionLength >= 4) {
                                    buffer.H(3)
                                    val isFirstFragment = (buffer.u() and 0x80) != 0
                                    var remaining = sectionLength - 4
                                    var hasData = true
                                    if (isFirstFragment) {
                                        // A first fragment too short for its header, or with a
                                        // total length under 4, is skipped without touching
                                        // bitmapData.
                                        if (remaining < 7) {
                                            hasData = false
                                        } else {
                                            val totalLength = buffer.x()
                                            if (totalLength < 4) {
                                                hasData = false
                                            } else {
                                                cueBuilder.g = buffer.A()
                                                cueBuilder.h = buffer.A()
                                                bitmapData.D(totalLength - 4)
                                                remaining = sectionLength - 11
                                            }
                                        }
                                    }
                                    if (hasData) {
                                        val position = bitmapData.b
                                        val bitmapLimit = bitmapData.c
                                        // Bytes are copied only while bitmapData has room, so data
                                        // beyond the declared total is dropped.
                                        if (position < bitmapLimit && remaining > 0) {
                                            val bytesToRead = Math.min(remaining, bitmapLimit - position)
                                            buffer.f(bitmapData.a, position, bytesToRead)
                                            bitmapData.G(position + bytesToRead)
                                        }
                                    }
                                }
                                // Plane size and position
                                22 -> if (sectionLength >= 19) {
                                    cueBuilder.c = buffer.A()
                                    cueBuilder.d = buffer.A()
                                    buffer.H(11)
                                    cueBuilder.e = buffer.A()
                                    cueBuilder.f = buffer.A()
                                }
                            }
                            cue = null
                        } else {
                            // A cue needs plane size, object size, a palette and a bitmap whose
                            // fill position has reached its limit, which means every fragment
                            // arrived; otherwise this section yields nothing.
                            if (cueBuilder.c != 0 && cueBuilder.d != 0 && cueBuilder.g != 0 && cueBuilder.h != 0 &&
                                bitmapData.c != 0 && bitmapData.b == bitmapData.c && cueBuilder.b
                            ) {
                                bitmapData.G(0)
                                val pixelCount = cueBuilder.g * cueBuilder.h
                                val pixels = IntArray(pixelCount)
                                var pixelIndex = 0
                                // Pixels are run-length coded. A non-zero byte is one pixel of
                                // that palette index. A zero byte is followed by a switch byte: 0
                                // adds no pixels, bit 0x40 widens the run length to 14 bits with
                                // the next byte, and bit 0x80 takes the run colour from a further
                                // byte instead of index 0. So 00 45 is 5 pixels of index 0, and 00
                                // C1 2C 07 is (1 shl 8) or 0x2C = 300 pixels of index 7.
                                while (pixelIndex < pixelCount) {
                                    val colorIndex = bitmapData.u()
                                    if (colorIndex != 0) {
                                        pixels[pixelIndex] = colors[colorIndex]
                                        pixelIndex++
                                        continue
                                    }
                                    val switchBits = bitmapData.u()
                                    if (switchBits != 0) {
                                        val runLength = if ((switchBits and 0x40) == 0) {
                                            switchBits and 0x3f
                                        } else {
                                            ((switchBits and 0x3f) shl 8) or bitmapData.u()
                                        }
                                        val runColor = if ((switchBits and 0x80) == 0) colors[0] else colors[bitmapData.u()]
                                        val runEnd = runLength + pixelIndex
                                        Arrays.fill(pixels, pixelIndex, runEnd, runColor)
                                        pixelIndex = runEnd
                                    }
                                }
                                // Position and size are divided by the plane size to give
                                // fractions: an object 960 by 120 at (480, 900) on a 1920 by 1080
                                // plane gives 0.25 across, about 0.833 down, width 0.5 and height
                                // about 0.111.
                                val bitmap = Bitmap.createBitmap(pixels, cueBuilder.g, cueBuilder.h, Bitmap.Config.ARGB_8888)
                                val horizontalPosition = cueBuilder.e.toFloat()
                                val planeWidth = cueBuilder.c.toFloat()
                                val verticalPosition = cueBuilder.f.toFloat()
                                val planeHeight = cueBuilder.d.toFloat()
                                val relativeWidth = cueBuilder.g / planeWidth
                                val relativeHeight = cueBuilder.h / planeHeight
                                cue = Pe.b_2(
                                    null,
                                    null,
                                    null,
                                    bitmap,
                                    verticalPosition / planeHeight,
                                    0,
                                    0,
                                    horizontalPosition / planeWidth,
                                    0,
                                    Int.MIN_VALUE,
                                    -3.4028235E38f,
                                    relativeWidth,
                                    relativeHeight,
                                    false,
                                    -16777216,
                                    Int.MIN_VALUE,
                                    0.0f
                                )
                            } else {
                                cue = null
                            }
                            // The builder is cleared after every type 128 section, whether or not
                            // a cue was made, so the next object starts empty.
                            cueBuilder.c = 0
                            cueBuilder.d = 0
                            cueBuilder.e = 0
                            cueBuilder.f = 0
                            cueBuilder.g = 0
                            cueBuilder.h = 0
                            bitmapData.D(0)
                            cueBuilder.b = false
                        }
                        // Parsing resumes at the computed section end, so unknown types and unread
                        // bytes are skipped.
                        buffer.G(nextSectionPosition)
                    }
                    if (cue != null) {
                        cues.add(cue)
                    }
                }
                // All cues from the sample go into one result, which may hold an empty list.
                output.accept(Lf.a_2(cues, -9223372036854775807L, -9223372036854775807L))
            }
            else -> {
                val buffer = primary as Qe.t_2
                buffer.E(data, offset + length)
                buffer.G(offset)
                if (extra as Inflater? == null) {
                    extra = Inflater()
                }
                val inflater = extra as Inflater
                // Inflate the payload when it starts with a zlib header byte.
                if (buffer.a() > 0 && (buffer.a[buffer.b].toInt() and 0xff) == 120) {
                    val inflatedBuffer = secondary as Qe.t_2
                    if (Qe.B_2.H(buffer, inflatedBuffer, inflater)) {
                        buffer.E(inflatedBuffer.a, inflatedBuffer.c)
                    }
                }
                // Per-sample state is reset: no colours chosen yet (c), no rectangle (g) and no
                // field offsets (h and i at -1).
                val cueBuilder = tertiary as Tf.a_2
                cueBuilder.c = false
                cueBuilder.g = null
                cueBuilder.h = -1
                cueBuilder.i = -1
                val bytesLeft = buffer.a()
                val cue: Pe.b_2?
                if (bytesLeft >= 2 && buffer.A() == bytesLeft) {
                    val palette = cueBuilder.d
                    // Without an index palette and a parsed size, the control data is not read.
                    if (palette != null && cueBuilder.b) {
                        // The next value, less the 2 bytes just consumed, is skipped; the value
                        // read after that bounds the command loop by position.
                        buffer.H(buffer.A() - 2)
                        val end = buffer.A()
                        while (buffer.b < end && buffer.a() > 0) {
                            val command = buffer.u()
                            val colors = cueBuilder.a
                            // Commands 0 to 2 carry no operands. 3 picks four palette entries from
                            // the nibbles of two bytes, the highest nibble for colour 3. 4 adjusts
                            // those colours with nibble values through Tf.a_2.e and applies only
                            // after 3. 6 reads the two data offsets. Any other command, or one
                            // whose operands are cut short, ends the loop.
                            when (command) {
                                0, 1, 2 -> continue
                                3 -> if (buffer.a() >= 2) {
                                    val first = buffer.u()
                                    val second = buffer.u()
                                    colors[3] = Tf.a_2.a(first shr 4, palette)
                                    colors[2] = Tf.a_2.a(first and 0xf, palette)
                                    colors[1] = Tf.a_2.a(second shr 4, palette)
                                    colors[0] = Tf.a_2.a(second and 0xf, palette)
                                    cueBuilder.c = true
                                    continue
                                }
                                4 -> if (buffer.a() >= 2 && cueBuilder.c) {
                                    val first = buffer.u()
                                    val second = buffer.u()
                                    colors[3] = Tf.a_2.e(colors[3], first shr 4)
                                    colors[2] = Tf.a_2.e(colors[2], first and 0xf)
                                    colors[1] = Tf.a_2.e(colors[1], second shr 4)
                                    colors[0] = Tf.a_2.e(colors[0], second and 0xf)
                                    continue
                                }
                                // Six bytes hold four 12-bit values, left, right, top and bottom,
                                // with 1 added to right and bottom. Bytes 00 A1 3F 01 40 F0 give
                                // left 10, right 320, top 20 and bottom 241, a 310 by 221
                                // rectangle.
                                5 -> if (buffer.a() >= 6) {
                                    val byte1 = buffer.u()
                                    val byte2 = buffer.u()
                                    val byte3 = buffer.u()
                                    val byte4 = buffer.u()
                                    val byte5 = buffer.u()
                                    val byte6 = buffer.u()
                                    cueBuilder.g = Rect(
                                        (byte1 shl 4) or (byte2 shr 4),
                                        (byte4 shl 4) or (byte5 shr 4),
                                        (((byte2 and 0xf) shl 8) or byte3) + 1,
                                        (((byte5 and 0xf) shl 8) or byte6) + 1
                                    )
                                    continue
                                }
                                6 -> if (buffer.a() >= 4) {
                                    cueBuilder.h = buffer.A()
                                    cueBuilder.i = buffer.A()
                                    continue
                                }
                            }
                            break
                        }
                    }
                    // A cue is drawn only if palette, size and colour command were all seen, the
                    // rectangle is at least 2 by 2, and both offsets are known.
                    if (cueBuilder.d != null && cueBuilder.b && cueBuilder.c) {
                        val boundingBox = cueBuilder.g
                        if (boundingBox != null && cueBuilder.h != -1 && cueBuilder.i != -1 &&
                            boundingBox.width() >= 2 && cueBuilder.g.height() >= 2
                        ) {
                            val rect = cueBuilder.g
                            val width = rect.width()
                            val pixels = IntArray(rect.height() * width)
                            // The two offsets are decoded in turn into the same pixel array, first
                            // with true and then with false; each pass moves the buffer and
                            // rebinds the bit reader to it first.
                            val bitReader = Mf.f_2(1)
                            buffer.G(cueBuilder.h)
                            bitReader.p(buffer)
                            cueBuilder.c(bitReader, true, rect, pixels)
                            buffer.G(cueBuilder.i)
                            bitReader.p(buffer)
                            cueBuilder.c(bitReader, false, rect, pixels)
                            val bitmap = Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                            // The rectangle is divided by the size from the index: a 310 by 221
                            // rectangle at (10, 20) with size 720 by 480 gives left about 0.014,
                            // top about 0.042, width about 0.431 and height about 0.46.
                            val left = rect.left.toFloat() / cueBuilder.e
                            val top = rect.top.toFloat() / cueBuilder.f
                            val relativeWidth = rect.width().toFloat() / cueBuilder.e
                            val relativeHeight = rect.height().toFloat() / cueBuilder.f
                            cue = Pe.b_2(
                                null,
                                null,
                                null,
                                bitmap,
                                top,
                                0,
                                0,
                                left,
                                0,
                                Int.MIN_VALUE,
                                -3.4028235E38f,
                                relativeWidth,
                                relativeHeight,
                                false,
                                -16777216,
                                Int.MIN_VALUE,
                                0.0f
                            )
                        } else {
                            cue = null
                        }
                    } else {
                        cue = null
                    }
                } else {
                    cue = null
                }
                // One result is emitted per sample, holding the single cue or an empty list.
                output.accept(
                    Lf.a_2(
                        if (cue != null) ImmutableList.of(cue) else ImmutableList.of<Pe.b_2>(),
                        -9223372036854775807L,
                        5000000L
                    )
                )
            }
        }
    }

    /**
     * Depth-first topological sort over the adjacency map in secondary: a node is added to sorted
     * only after every node its edge list reaches, so dependencies come before the nodes that need
     * them. visiting holds the nodes on the current path, and meeting one again means a cycle and
     * throws; a node already in sorted is skipped, so shared dependencies appear once. With a to
     * [b] and b to [c], dfs(a) yields c, b, a.
     */
    fun dfs(node: Any?, sorted: ArrayList<Any?>, visiting: HashSet<Any?>) {
        if (sorted.contains(node)) {
            return
        }
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        val edges = (secondary as Y_2<Any?, Any?>).get(node) as ArrayList<*>?
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                dfs(edges[i], sorted, visiting)
            }
        }
        visiting.remove(node)
        sorted.add(node)
    }

    /**
     * Starts the compliance flow and stores the listener before parsing, so failures, show and
     * clear can reach it. A successful parse keeps the prepared data in extra for show and hands
     * only the reference to onPrepared. Any throwable from parsing becomes an onFailure message,
     * its own message when it has one, else a fallback naming the exception class, and leaves
     * extra as it was.
     */
    fun evaluate(content: String, dataJson: String, listener: RendererListener) {
        val contentMessage = "[RendererController] evaluate, content = $content"
        if (ComplianceLogger.enabled) {
            ComplianceLogger.fileLogger.log(contentMessage)
        }
        val dataMessage = "[RendererController] evaluate, dataJson = $dataJson"
        if (ComplianceLogger.enabled) {
            ComplianceLogger.fileLogger.log(dataMessage)
        }
        tertiary = listener
        val outcome = runCatching { parseAgeGate(dataJson) }
        val error = outcome.exceptionOrNull()
        if (error == null) {
            val preparedAgeGateResult = outcome.getOrThrow()
            val resultMessage = "[RendererController] evaluate, preparedAgeGateResult = $preparedAgeGateResult"
            if (ComplianceLogger.enabled) {
                ComplianceLogger.fileLogger.log(resultMessage)
            }
            extra = preparedAgeGateResult.data
            listener.onPrepared(preparedAgeGateResult.reference)
            return
        }
        val message = error.message
        listener.onFailure(
            message ?: "Failed to prepare no-WebView compliance result: " + error.javaClass.simpleName
        )
    }

    /**
     * Returns the wrapper already made for this action mode, matched by identity, or builds one
     * with the context in secondary and adds it to the list.
     */
    fun getActionModeWrapper(actionMode: n.b_2): n.f_2 {
        val wrappers = tertiary as ArrayList<n.f_2?>
        val size = wrappers.size
        for (i in 0 until size) {
            val wrapper = wrappers[i]
            if (wrapper != null && wrapper.b === actionMode) {
                return wrapper
            }
        }
        val wrapper = n.f_2(secondary as Context?, actionMode)
        wrappers.add(wrapper)
        return wrapper
    }

    /**
     * Checks the JSON in a fixed order and throws IllegalStateException at the first gap: the
     * top-level id and the chosen collector must both be age_gate, and the payloads, country code,
     * age limit and gts must be present. It then returns the collector's reference with a success
     * result whose payload records an age gate that was not passed.
     */
    fun parseAgeGate(json: String): PreparedResult {
        val data = (primary as DefaultJsonParser).fromJson(PreferenceCollectorData::class.java, json) as PreferenceCollectorData?
        if (data == null) {
            throw IllegalStateException("Received invalid json: '$json'")
        }
        val id = data.id
        if (id != "age_gate") {
            throw IllegalStateException("Unsupported preference collector: '$id'")
        }
        val payload = data.payload ?: throw IllegalStateException("Preference collector payload is missing")
        val collectors = payload.collectors
        // Only the first collector with the age_gate id is used; later ones with the same id are
        // ignored.
        val collector: SubjectPreferenceCollector? =
            if (collectors == null) {
                null
            } else {
                var found: SubjectPreferenceCollector? = null
                for (candidate in collectors) {
                    val candidateCollector = candidate as SubjectPreferenceCollector
                    if (candidateCollector.id == "age_gate") {
                        found = candidateCollector
                        break
                    }
                }
                found
            }
        if (collector == null) {
            throw IllegalStateException("Age gate collector is missing")
        }
        val collectorPayload = collector.payload ?: throw IllegalStateException("Age gate collector payload is missing")
        // Both maps are copied into new mutable maps, so the parsed payload's own maps stay
        // unchanged and a missing map starts empty.
        val preferences = (payload.preferences ?: emptyMap()).toMutableMap()
        val subjectPreferences = (payload.subjectPreferences ?: emptyMap()).toMutableMap()
        // A stored web bundle version preference wins; the collector's version is used only when
        // that entry is absent or not a string.
        var webBundleVersion = preferences["O7Compliance_WebBundleVersion"] as? String
        if (webBundleVersion == null) {
            webBundleVersion = collector.version
        }
        val currentTimeMillis = System.currentTimeMillis()
        val passed = "passed" to "false"
        val countryCode = collectorPayload["countryCode"] as? String
            ?: throw IllegalStateException("Age gate country code is missing")
        val countryCodeEntry = "countryCode" to countryCode
        // Accepts several numeric shapes: 16, 16L and "16" all give 16, 16.9 is truncated to 16,
        // and a non-numeric string or any other type counts as missing.
        val ageLimit = when (val value = collectorPayload["ageLimit"]) {
            is Int -> value
            is Long -> value.toInt()
            is Double -> value.toInt()
            is String -> value.toIntOrNull()
            else -> null
        } ?: throw IllegalStateException("Age gate age limit is missing")
        val ageLimitEntry = "ageLimit" to ageLimit
        // gts may be of any type; its toString form is stored.
        val gts = collectorPayload["gts"]?.toString() ?: throw IllegalStateException("Age gate gts is missing")
        // passed is stored as the string "false", while the preference set below uses the boolean
        // false.
        val agePreference = mutableMapOf(passed, countryCodeEntry, ageLimitEntry, "gts" to gts)
        // Replaces any earlier age_gate subject preference with one stamped with the current
        // wall-clock time.
        subjectPreferences["age_gate"] = SubjectPreference(webBundleVersion, currentTimeMillis, agePreference)
        preferences["O7Compliance_AgeLimitPassed"] = false
        // Birth year stays as a key with a null value rather than being removed.
        preferences["O7Compliance_BirthYear"] = null
        // metadata is cleared in the copy; the other payload fields carry over.
        val updatedPayload = payload.copy(
            subjectPreferences = subjectPreferences,
            preferences = preferences,
            metadata = null
        )
        val result = PreferenceCollectorData(null, updatedPayload, ReturnType.success, null)
        return PreparedResult(collector.reference, result)
    }

    /**
     * Picks one entry from those not excluded. With fewer than two it returns the only one, or
     * null. Otherwise, after sorting with the X0_2 comparator, the leading entries sharing the
     * first entry's c value form a group; a group of one is returned directly, and a larger group
     * yields a random pick weighted by d. The pick is cached in tertiary, so later calls with the
     * same group get the same entry.
     */
    fun chooseWeighted(list: List<*>): Ye.b_2? {
        val available = filterAvailable(list)
        if (available.size < 2) {
            return Iterables.getFirst(available, null)
        }
        Collections.sort(available, X0_2(10))
        val samePriority = ArrayList<Pair<String, Int>>()
        var candidateIndex = 0
        val priority = available[0].c
        var i = 0
        // Collects the leading run of entries with equal c. It stops at the first different value,
        // returning early if the run holds one entry; if every entry shares the value, all of them
        // form the group.
        while (i < available.size) {
            val baseUrl = available[i]
            if (priority == baseUrl.c) {
                samePriority.add(Pair(baseUrl.b, baseUrl.d))
                i++
                continue
            }
            if (samePriority.size == 1) {
                return available[0]
            }
            break
        }
        val selections = tertiary as HashMap<Any?, Ye.b_2>
        // The cache key is the list of (b, d) pairs, so the same members with the same weights map
        // to the same cached entry.
        val cached = selections[samePriority]
        if (cached == null) {
            // The first samePriority.size entries are exactly the run just collected.
            val candidates = available.subList(0, samePriority.size)
            var totalWeight = 0
            for (j in 0 until candidates.size) {
                totalWeight += candidates[j].d
            }
            // The weights must sum to more than zero, as Random.nextInt rejects a bound of zero or
            // less. With weights 3 and 1 the draw is 0 to 3: 0, 1 and 2 fall under the running
            // total 3 and pick the first entry, and 3 picks the second.
            val randomWeight = (extra as Random).nextInt(totalWeight)
            var cumulativeWeight = 0
            var chosen: Ye.b_2
            while (true) {
                if (candidateIndex >= candidates.size) {
                    chosen = Iterables.getLast(candidates)
                    break
                }
                chosen = candidates[candidateIndex]
                cumulativeWeight += chosen.d
                if (randomWeight < cumulativeWeight) {
                    break
                }
                candidateIndex++
            }
            selections[samePriority] = chosen
            return chosen
        }
        return cached
    }

    /**
     * Delivers the result that evaluate stored. Without a pending result, the listener, if any,
     * gets onFailure instead.
     */
    fun show() {
        val pending = extra as PreferenceCollectorData?
        if (pending == null) {
            if (ComplianceLogger.enabled) {
                ComplianceLogger.fileLogger.log("[RendererController] show - error")
            }
            val listener = tertiary as RendererListener?
            listener?.onFailure("No pending no-WebView compliance result")
            return
        }
        val message = "[RendererController] show - success: " +
            (primary as DefaultJsonParser).toJson(PreferenceCollectorData::class.java, pending)
        if (ComplianceLogger.enabled) {
            ComplianceLogger.fileLogger.log(message)
        }
        // extra is cleared before onSuccess, so each prepared result is delivered at most once and
        // a second show reports failure.
        extra = null
        val listener = tertiary as RendererListener?
        listener?.onSuccess(pending)
    }

    /**
     * View ready: the optional view listener gets the WebView, then the form listener in secondary
     * is told about the form in primary.
     */
    override fun a(mraidAdView: ze.f_2, url: String, webView: WebView, flag: Boolean) {
        val viewListener = extra as Dg.b_2?
        viewListener?.onViewReady(webView)
        (secondary as B2.e_2).c(primary as jg.c_2)
    }

    /**
     * Click or navigation: the optional view listener hears the click, then the dispatcher sends
     * OnNavigate with the URL; e and s route here too.
     */
    override fun b(mraidAdView: ze.f_2, url: String) {
        val viewListener = extra as Dg.b_2?
        viewListener?.onClicked()
        (tertiary as wg.d_2).b(O_2.OnNavigate, url)
    }

    /**
     * Forwards the flag as an OnUseCustomClose event through the dispatcher in tertiary.
     */
    override fun d(mraidAdView: ze.f_2, useCustomClose: Boolean) {
        val eventDispatcher = tertiary as wg.d_2
        eventDispatcher.b(O_2.OnUseCustomClose, useCustomClose)
    }

    override fun e(mraidAdView: ze.f_2, url: String) {
        b(mraidAdView, url)
    }

    override fun f(mraidAdView: ze.f_2, placement: ze.n_2) {}

    /**
     * Prepare step: reuses the wrapped Menu cached for this menu object, building it with o.z_2
     * the first time, then returns what the callback's onPrepareActionMode decides. The menu must
     * be an o.k_2, or the cast throws.
     */
    override fun g(actionMode: n.b_2, menu: Menu): Boolean {
        val wrapper = getActionModeWrapper(actionMode)
        val menus = extra as Y_2<Any?, Any?>
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = o.z_2(secondary as Context?, menu as o.k_2)
            menus.put(menu, wrappedMenu)
        }
        return (primary as ActionMode.Callback).onPrepareActionMode(wrapper, wrappedMenu)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Encrypts with the key from initKeyStore and returns the Base64 IV first and the Base64
     * ciphertext second, or null when initKeyStore has not set secondary. Mode 1 is
     * Cipher.ENCRYPT_MODE with a 128-bit tag. Callers keep the IV with the ciphertext and must
     * Base64-decode it before passing it to decrypt, which takes raw bytes.
     */
    fun encrypt(plainText: String): Pair<String, String>? {
        val pair: Pair<String, String>?
        if (secondary as Vg.a_2? != null) {
            val secretKey = primary as SecretKey
            // 12 fresh bytes are drawn on each call, the IV length handed to GCMParameterSpec.
            val iv = SecureRandom().generateSeed(12)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(1, secretKey, GCMParameterSpec(128, iv))
            val outputStream = ByteArrayOutputStream()
            val cipherOutputStream = CipherOutputStream(outputStream, cipher)
            cipherOutputStream.write(plainText.toByteArray(charset("UTF-8")))
            // Closing finishes the cipher, which appends the GCM tag, so outputStream is read only
            // after this.
            cipherOutputStream.close()
            val encrypted = outputStream.toByteArray()
            outputStream.close()
            val encoded = Base64.encodeToString(encrypted, 0)
            pair = Pair(Base64.encodeToString(iv, 0), encoded)
        } else {
            pair = null
        }
        return pair
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Reverses encrypt: mode 2 is Cipher.DECRYPT_MODE, iv must be the raw bytes encrypt made and
     * cipherText its Base64 text. Returns null when initKeyStore has not set tertiary. The
     * plaintext is read one byte at a time into a list, copied into an array, then decoded as
     * UTF-8.
     */
    fun decrypt(cipherText: String, iv: ByteArray): String? {
        if (tertiary as Vg.a_2? != null) {
            val secretKey = primary as SecretKey
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(2, secretKey, GCMParameterSpec(128, iv))
            val decoded = Base64.decode(cipherText, 0)
            val inputStream = ByteArrayInputStream(decoded)
            val cipherInputStream = CipherInputStream(inputStream, cipher)
            val bytes = ArrayList<Byte>()
            while (true) {
                val read = cipherInputStream.read()
                if (read == -1) {
                    break
                }
                bytes.add(read.toByte())
            }
            val decrypted = ByteArray(bytes.size)
            for (i in 0 until bytes.size) {
                decrypted[i] = bytes[i]
            }
            return String(decrypted, charset("UTF-8"))
        }
        return null
    }

    /**
     * Kind 5 registers the receiver in primary for the property-changed action, needs the context
     * in secondary, and uses the receiver's b flag so registration happens once. Any other kind
     * loads or creates the AES key under a fixed alias in the Android keystore; only a SecretKey
     * result is stored, and only then are secondary and tertiary set, which encrypt and decrypt
     * check before running.
     */
    fun initKeyStore() {
        when (kind) {
            5 -> {
                X5.a_2.a("%s : start", "OneDTPropertyWatchdog")
                val context = secondary as Context?
                if (context != null) {
                    val receiver = primary as Z5.a_2?
                    if (receiver != null && !receiver.b) {
                        val filter = IntentFilter("com.dt.ignite.service.action.PROPERTY_CHANGED")
                        // From API 33 registration goes through e0_2.q instead of the plain
                        // registerReceiver call.
                        if (Build.VERSION.SDK_INT >= 33) {
                            e0_2.q(context, receiver, filter)
                        } else {
                            context.registerReceiver(receiver, filter)
                        }
                        (primary as Z5.a_2).b = true
                    }
                }
            }
            else -> {
                X5.a_2.a("%s : init", "EncryptionManager")
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // The Android keystore must be loaded, with null parameters, before it can be
                // queried.
                keyStore.load(null)
                // The key is generated once per alias with the spec kept in extra; later calls
                // reuse the stored key.
                if (!keyStore.containsAlias("dtx_ignite_service_storage")) {
                    val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    keyGenerator.init(extra as KeyGenParameterSpec?)
                    keyGenerator.generateKey()
                }
                val key = keyStore.getKey("dtx_ignite_service_storage", null)
                // Any other key type leaves the slots unchanged, so encrypt and decrypt keep
                // returning null.
                if (key is SecretKey) {
                    primary = key
                    secondary = Vg.a_2()
                    tertiary = Vg.a_2()
                }
            }
        }
    }

    /**
     * Create step: same menu caching as g, with the menu already of type o.k_2, and the result
     * comes from onCreateActionMode.
     */
    override fun k(actionMode: n.b_2, menu: o.k_2): Boolean {
        val wrapper = getActionModeWrapper(actionMode)
        val menus = extra as Y_2<Any?, Any?>
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = o.z_2(secondary as Context?, menu)
            menus.put(menu, wrappedMenu)
        }
        return (primary as ActionMode.Callback).onCreateActionMode(wrapper, wrappedMenu)
    }

    /**
     * Wraps the error's b text in an I_2 and reports it, with the form, to the form listener in
     * secondary.
     */
    override fun l(mraidAdView: ze.f_2, iabError: we.b_2) {
        val message: String = iabError.b
        val error = I_2(message)
        (secondary as B2.e_2).a(primary as jg.c_2, error)
    }

    /**
     * Builds the same kind of I_2 error but hands it to the form's w method instead of the
     * listener.
     */
    override fun m(mraidAdView: ze.f_2, iabError: we.b_2) {
        val message: String = iabError.b
        val error = I_2(message)
        (primary as jg.c_2).w(error)
    }

    /**
     * Same decoding as D, for the X1-based kinds: kind 9 walks typed sections with the Of.a_2
     * builder, and any other kind reads one control packet with the Tf.a_2 builder from the kind
     * 12 constructor. The steps match D; only the library types, method names and a few
     * constructor arguments differ, such as the trailing 0 passed to each W1.b_2.
     */
    override fun n(data: ByteArray, offset: Int, length: Int, options: S2.k_2, output: X1.g_2<S2.a_2>) {
        when (kind) {
            9 -> {
                val buffer = primary as X1.p_2
                buffer.H(data, offset + length)
                buffer.J(offset)
                if (extra as Inflater? == null) {
                    extra = Inflater()
                }
                val inflater = extra as Inflater
                // Inflate the payload when it starts with a zlib header byte.
                if (buffer.a() > 0 && (buffer.a[buffer.b].toInt() and 0xff) == 120) {
                    val inflatedBuffer = secondary as X1.p_2
                    if (X1.w_2.G(buffer, inflatedBuffer, inflater)) {
                        buffer.H(inflatedBuffer.a, inflatedBuffer.c)
                    }
                }
                val cueBuilder = tertiary as Of.a_2
                cueBuilder.c = 0
                cueBuilder.d = 0
                cueBuilder.e = 0
                cueBuilder.f = 0
                cueBuilder.g = 0
                cueBuilder.h = 0
                val bitmapData = cueBuilder.i as X1.p_2
                bitmapData.G(0)
                cueBuilder.b = false
                val cues = ArrayList<W1.b_2>()
                // Same section walk as D: a type, a length and a body, stopping when fewer than
                // three bytes remain.
                while (buffer.a() >= 3) {
                    val limit = buffer.c
                    val sectionType = buffer.x()
                    val sectionLength = buffer.D()
                    val nextSectionPosition = buffer.b + sectionLength
                    val cue: W1.b_2?
                    if (nextSectionPosition > limit) {
                        buffer.J(limit)
                        cue = null
                    } else {
                        val colors = cueBuilder.a
                        if (sectionType != 128) {
                            when (sectionType) {
                                // Palette
                                20 -> if (sectionLength % 5 == 2) {
                                    buffer.K(2)
                                    Arrays.fill(colors, 0)
                                    val entryCount = sectionLength / 5
                                    for (entry in 0 until entryCount) {
                                        val index = buffer.x()
                                        val y = buffer.x()
                                        val cr = buffer.x()
                                        val cb = buffer.x()
                                        val alpha = buffer.x()
                                        val luma = y.toDouble()
                                        val redDiff = (cr - 128).toDouble()
                                        val blueDiff = (cb - 128).toDouble()
                                        val alphaRed = (alpha shl 24) or
                                            (X1.w_2.i((1.402 * redDiff + luma).toInt(), 0, 255) shl 16)
                                        val alphaRedGreen = (X1.w_2.i((luma - 0.34414 * blueDiff - redDiff * 0.71414).toInt(), 0, 255) shl 8) or
                                            alphaRed
                                        colors[index] = X1.w_2.i((blueDiff * 1.772 + luma).toInt(), 0, 255) or alphaRedGreen
                                    }
                                    cueBuilder.b = true
                                }
                                // Bitmap data
                                21 -> if (sectionLength >= 4) {
                                    buffer.K(3)
                                    val isFirstFragment = (buffer.x() and 0x80) != 0
                                    var remaining = sectionLength - 4
                                    var hasData = true
                                    if (isFirstFragment) {
                                        if (remaining < 7) {
                                            hasData = false
                                        } else {
                                            val totalLength = buffer.A()
                                            if (totalLength < 4) {
                                                hasData = false
                                            } else {
                                                cueBuilder.g = buffer.D()
                                                cueBuilder.h = buffer.D()
                                                bitmapData.G(totalLength - 4)
                                                remaining = sectionLength - 11
                                            }
                                        }
                                    }
                                    if (hasData) {
                                        val position = bitmapData.b
                                        val bitmapLimit = bitmapData.c
                                        if (position < bitmapLimit && remaining > 0) {
                                            val bytesToRead = Math.min(remaining, bitmapLimit - position)
                                            buffer.i(bitmapData.a, position, bytesToRead)
                                            bitmapData.J(position + bytesToRead)
                                        }
                                    }
                                }
                                // Plane size and position
                                22 -> if (sectionLength >= 19) {
                                    cueBuilder.c = buffer.D()
                                    cueBuilder.d = buffer.D()
                                    buffer.K(11)
                                    cueBuilder.e = buffer.D()
                                    cueBuilder.f = buffer.D()
                                }
                            }
                            cue = null
                        } else {
                            if (cueBuilder.c != 0 && cueBuilder.d != 0 && cueBuilder.g != 0 && cueBuilder.h != 0 &&
                                bitmapData.c != 0 && bitmapData.b == bitmapData.c && cueBuilder.b
                            ) {
                                bitmapData.J(0)
                                val pixelCount = cueBuilder.g * cueBuilder.h
                                val pixels = IntArray(pixelCount)
                                var pixelIndex = 0
                                while (pixelIndex < pixelCount) {
                                    val colorIndex = bitmapData.x()
                                    if (colorIndex != 0) {
                                        pixels[pixelIndex] = colors[colorIndex]
                                        pixelIndex++
                                        continue
                                    }
                                    val switchBits = bitmapData.x()
                                    if (switchBits != 0) {
                                        val runLength = if ((switchBits and 0x40) == 0) {
                                            switchBits and 0x3f
                                        } else {
                                            ((switchBits and 0x3f) shl 8) or bitmapData.x()
                                        }
                                        val runColor = if ((switchBits and 0x80) == 0) colors[0] else colors[bitmapData.x()]
                                        val runEnd = runLength + pixelIndex
                                        Arrays.fill(pixels, pixelIndex, runEnd, runColor)
                                        pixelIndex = runEnd
                                    }
                                }
                                val bitmap = Bitmap.createBitmap(pixels, cueBuilder.g, cueBuilder.h, Bitmap.Config.ARGB_8888)
                                val horizontalPosition = cueBuilder.e.toFloat()
                                val planeWidth = cueBuilder.c.toFloat()
                                val verticalPosition = cueBuilder.f.toFloat()
                                val planeHeight = cueBuilder.d.toFloat()
                                val relativeWidth = cueBuilder.g / planeWidth
                                val relativeHeight = cueBuilder.h / planeHeight
                                cue = W1.b_2(
                                    null,
                                    null,
                                    null,
                                    bitmap,
                                    verticalPosition / planeHeight,
                                    0,
                                    0,
                                    horizontalPosition / planeWidth,
                                    0,
                                    Int.MIN_VALUE,
                                    -3.4028235E38f,
                                    relativeWidth,
                                    relativeHeight,
                                    false,
                                    -16777216,
                                    Int.MIN_VALUE,
                                    0.0f,
                                    0
                                )
                            } else {
                                cue = null
                            }
                            cueBuilder.c = 0
                            cueBuilder.d = 0
                            cueBuilder.e = 0
                            cueBuilder.f = 0
                            cueBuilder.g = 0
                            cueBuilder.h = 0
                            bitmapData.G(0)
                            cueBuilder.b = false
                        }
                        buffer.J(nextSectionPosition)
                    }
                    if (cue != null) {
                        cues.add(cue)
                    }
                }
                output.accept(S2.a_2(cues, -9223372036854775807L, -9223372036854775807L))
            }
            else -> {
                val buffer = primary as X1.p_2
                buffer.H(data, offset + length)
                buffer.J(offset)
                if (extra as Inflater? == null) {
                    extra = Inflater()
                }
                val inflater = extra as Inflater
                // Inflate the payload when it starts with a zlib header byte.
                if (buffer.a() > 0 && (buffer.a[buffer.b].toInt() and 0xff) == 120) {
                    val inflatedBuffer = secondary as X1.p_2
                    if (X1.w_2.G(buffer, inflatedBuffer, inflater)) {
                        buffer.H(inflatedBuffer.a, inflatedBuffer.c)
                    }
                }
                val cueBuilder = tertiary as Tf.a_2
                cueBuilder.c = false
                cueBuilder.g = null
                cueBuilder.h = -1
                cueBuilder.i = -1
                val bytesLeft = buffer.a()
                val cue: W1.b_2?
                if (bytesLeft >= 2 && buffer.D() == bytesLeft) {
                    val palette = cueBuilder.d
                    if (palette != null && cueBuilder.b) {
                        buffer.K(buffer.D() - 2)
                        val end = buffer.D()
                        while (buffer.b < end && buffer.a() > 0) {
                            val command = buffer.x()
                            val colors = cueBuilder.a
                            when (command) {
                                0, 1, 2 -> continue
                                3 -> if (buffer.a() >= 2) {
                                    val first = buffer.x()
                                    val second = buffer.x()
                                    colors[3] = Tf.a_2.b(first shr 4, palette)
                                    colors[2] = Tf.a_2.b(first and 0xf, palette)
                                    colors[1] = Tf.a_2.b(second shr 4, palette)
                                    colors[0] = Tf.a_2.b(second and 0xf, palette)
                                    cueBuilder.c = true
                                    continue
                                }
                                4 -> if (buffer.a() >= 2 && cueBuilder.c) {
                                    val first = buffer.x()
                                    val second = buffer.x()
                                    colors[3] = Tf.a_2.f(colors[3], first shr 4)
                                    colors[2] = Tf.a_2.f(colors[2], first and 0xf)
                                    colors[1] = Tf.a_2.f(colors[1], second shr 4)
                                    colors[0] = Tf.a_2.f(colors[0], second and 0xf)
                                    continue
                                }
                                5 -> if (buffer.a() >= 6) {
                                    val byte1 = buffer.x()
                                    val byte2 = buffer.x()
                                    val byte3 = buffer.x()
                                    val byte4 = buffer.x()
                                    val byte5 = buffer.x()
                                    val byte6 = buffer.x()
                                    cueBuilder.g = Rect(
                                        (byte1 shl 4) or (byte2 shr 4),
                                        (byte4 shl 4) or (byte5 shr 4),
                                        (((byte2 and 0xf) shl 8) or byte3) + 1,
                                        (((byte5 and 0xf) shl 8) or byte6) + 1
                                    )
                                    continue
                                }
                                6 -> if (buffer.a() >= 4) {
                                    cueBuilder.h = buffer.D()
                                    cueBuilder.i = buffer.D()
                                    continue
                                }
                            }
                            break
                        }
                    }
                    if (cueBuilder.d != null && cueBuilder.b && cueBuilder.c) {
                        val boundingBox = cueBuilder.g
                        if (boundingBox != null && cueBuilder.h != -1 && cueBuilder.i != -1 &&
                            boundingBox.width() >= 2 && cueBuilder.g.height() >= 2
                        ) {
                            val rect = cueBuilder.g
                            val width = rect.width()
                            val pixels = IntArray(rect.height() * width)
                            // Built with 4 where D uses 1 and bound through q instead of p; the
                            // two-pass decode is otherwise the same.
                            val bitReader = Mf.f_2(4)
                            buffer.J(cueBuilder.h)
                            bitReader.q(buffer)
                            cueBuilder.d(bitReader, true, rect, pixels)
                            buffer.J(cueBuilder.i)
                            bitReader.q(buffer)
                            cueBuilder.d(bitReader, false, rect, pixels)
                            val bitmap = Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                            val left = rect.left.toFloat() / cueBuilder.e
                            val top = rect.top.toFloat() / cueBuilder.f
                            val relativeWidth = rect.width().toFloat() / cueBuilder.e
                            val relativeHeight = rect.height().toFloat() / cueBuilder.f
                            cue = W1.b_2(
                                null,
                                null,
                                null,
                                bitmap,
                                top,
                                0,
                                0,
                                left,
                                0,
                                Int.MIN_VALUE,
                                -3.4028235E38f,
                                relativeWidth,
                                relativeHeight,
                                false,
                                -16777216,
                                Int.MIN_VALUE,
                                0.0f,
                                0
                            )
                        } else {
                            cue = null
                        }
                    } else {
                        cue = null
                    }
                } else {
                    cue = null
                }
                output.accept(
                    S2.a_2(
                        if (cue != null) ImmutableList.of(cue) else ImmutableList.of<W1.b_2>(),
                        -9223372036854775807L,
                        5000000L
                    )
                )
            }
        }
    }

    /**
     * Sends OnClose through the dispatcher in tertiary.
     */
    override fun o(mraidAdView: ze.f_2) {
        val eventDispatcher = tertiary as wg.d_2
        eventDispatcher.b(O_2.OnClose)
    }

    /**
     * Reaches the mediation callback only after onAdLoaded has filled the ref; before that the
     * event is dropped.
     */
    override fun onAdClosed() {
        val adCallback = (primary as Ref.ObjectRef<MediationBannerAdCallback?>).element
        adCallback?.onAdClosed()
    }

    /**
     * Both failure events report through the load callback's onFailure with an error built by the
     * adapter from a fixed message; the incoming error object is not read.
     */
    override fun onAdFailedToLoad(dorlebexError: DorlebexError?) {
        val adError = (extra as AdmobTMDorlebexAdapter).getDorlebexSDKInitError("Banner ad load failed")
        (secondary as MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>).onFailure(adError)
    }

    override fun onAdFailedToShow(dorlebexError: DorlebexError?) {
        val adError = (extra as AdmobTMDorlebexAdapter).getDorlebexSDKInitError("Rewarded ad no offers")
        (secondary as MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>).onFailure(adError)
    }

    override fun onAdImpression() {
        val adCallback = (primary as Ref.ObjectRef<MediationBannerAdCallback?>).element
        adCallback?.reportAdImpression()
    }

    /**
     * Wraps the banner view in the mediation banner ad type and reports success; the callback that
     * onSuccess returns is stored so closed, impression and shown events can be forwarded later.
     */
    override fun onAdLoaded() {
        val bannerAd = DorlebexBannerAd(tertiary as DorlebexBannerView)
        val adCallback = (secondary as MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>)
            .onSuccess(bannerAd)
        (primary as Ref.ObjectRef<MediationBannerAdCallback?>).element = adCallback
    }

    /**
     * Forwarded to the mediation callback as onAdOpened.
     */
    override fun onAdShown() {
        val adCallback = (primary as Ref.ObjectRef<MediationBannerAdCallback?>).element
        adCallback?.onAdOpened()
    }

    /**
     * Destroy step: passes the cached wrapper to onDestroyActionMode; the wrapper stays in the
     * list afterwards.
     */
    override fun p(actionMode: n.b_2) {
        val wrapper = getActionModeWrapper(actionMode)
        (primary as ActionMode.Callback).onDestroyActionMode(wrapper)
    }

    /**
     * Tells the form's optional q listener first, then its e handler together with the form.
     */
    override fun q(mraidAdView: ze.f_2, iabError: we.b_2) {
        val message: String = iabError.b
        val error = I_2(message)
        val adForm = primary as jg.c_2
        val listener = adForm.q
        listener?.f(error)
        adForm.e.d(adForm, error)
    }

    /**
     * Item click: wraps the item with o.r_2 on every call, with no caching, and returns the
     * callback's answer.
     */
    override fun r(actionMode: n.b_2, item: o.m_2): Boolean {
        val wrapper = getActionModeWrapper(actionMode)
        val menuItem = o.r_2(secondary as Context?, item)
        return (primary as ActionMode.Callback).onActionItemClicked(wrapper, menuItem)
    }

    override fun reset() {
        // Nothing to reset.
    }

    override fun s(mraidAdView: ze.f_2, url: String) {
        b(mraidAdView, url)
    }

    /**
     * Grows the query string in extra: the first call adds ?, later calls add &, so ("a", "1")
     * then ("b", "2") gives ?a=1&b=2. Name and value are appended as given, and extra must be a
     * String, which only the kind 20 constructors set.
     */
    fun appendQuery(name: String, value: String) {
        val separator = if ((extra as String).length == 0) "?" else "&"
        extra = (extra as String) + separator + name + "=" + value
    }

    override fun u(mraidAdView: ze.f_2) {}

    override fun v(mraidAdView: ze.f_2, url: String) {}

    /**
     * Prunes expired exclusions in both maps against the elapsed-realtime clock, then keeps, in
     * input order, the entries whose b is not a key of the first map and whose c is not a key of
     * the second. Every element must be a Ye.b_2, or the cast throws.
     */
    fun filterAvailable(list: List<*>): ArrayList<Ye.b_2> {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val excludedLocations = primary as HashMap<Any?, Long>
        removeExpired(elapsedRealtime, excludedLocations)
        val excludedPriorities = secondary as HashMap<Any?, Long>
        removeExpired(elapsedRealtime, excludedPriorities)
        val available = ArrayList<Ye.b_2>()
        for (i in 0 until list.size) {
            val baseUrl = list[i] as Ye.b_2
            if (!excludedLocations.containsKey(baseUrl.b) && !excludedPriorities.containsKey(baseUrl.c)) {
                available.add(baseUrl)
            }
        }
        return available
    }

    override fun x(mraidAdView: ze.f_2, state: r0_2) {}

    /**
     * Checks request.a(flag) without the lock, then again under the request's monitor. If it still
     * holds, a runnable wrapping the task goes to request.a.d and the method returns. If it turned
     * false in between, the task is started and then cancelled at once on the calling thread. A
     * false first check returns before any task is made.
     */
    fun enqueue(request: ed.a_2, holder: com.google.android.exoplayer2.analytics.v_2?, flag: Boolean) {
        if (!request.a(flag)) {
            return
        }
        val task = ed.b_2(this, request, holder)
        synchronized(request) {
            // The second check sees any change made by another thread between the unlocked check
            // and taking the monitor.
            if (request.a(flag)) {
                val runnable = bd.c_2(request, task, 1)
                request.a.d(runnable, flag)
                return
            }
        }
        // Runs outside the monitor, so the task's start and cancel calls do not hold the request's
        // lock.
        task.onStart()
        task.onCancel()
    }

    companion object {
        /**
         * Collects expired keys first and removes them afterwards, since removing while iterating
         * the entry set would throw ConcurrentModificationException. An entry expires at or before
         * now: with now 1000, entries at 999 and 1000 go and one at 1001 stays.
         */
        @JvmStatic
        fun removeExpired(now: Long, map: HashMap<Any?, Long>) {
            val expiredKeys = ArrayList<Any?>()
            for (entry in map.entries) {
                if (entry.value <= now) {
                    expiredKeys.add(entry.key)
                }
            }
            for (i in 0 until expiredKeys.size) {
                map.remove(expiredKeys[i])
            }
        }

        /**
         * Does nothing for a null holder; otherwise builds a runnable from the handler in
         * holder.b, the value in holder.c and the request, and hands it to w4.h_2.F.
         */
        @JvmStatic
        fun dispatch(holder: com.google.android.exoplayer2.analytics.v_2?, request: ed.a_2) {
            if (holder == null) {
                return
            }
            val handler = holder.b as ed.h_2
            w4.h_2.F(com.vungle.ads.internal.ui.b_2(handler, holder.c as T_2, request, 5))
        }
    }
}
