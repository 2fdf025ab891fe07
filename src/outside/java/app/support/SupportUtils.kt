/*
 * Groups unrelated static helpers, each exposed to Java through @JvmStatic on a companion that
 * holds no fields. They cover URI parsing, filling an autofill ViewStructure from a node's
 * properties, running work tied to a lifecycle state, applying weight adjustments to font
 * variations, choosing a serialization write mode, wrapping and rethrowing failures, measuring
 * span-styled text, mapping network types and ad errors, and digesting app signatures. The helpers
 * call each other in only a few places: fillAutofillStructure walks property maps through
 * forEachEntry, getWriteMode resolves map keys with unwrapInlineDescriptor,
 * repeatOnStartedLifecycle delegates to repeatOnLifecycle, and applyFontWeightVariation builds its
 * scale info with createFontScaleInfo.
 */
package app.support

import activityscope.ActivityScope
import activityscope.ActivityScopes
import adrequest.AdError2
import adshow.ShowError
import android.content.Context
import android.database.SQLException
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.explorestack.protobuf.adcom.ConnectionType
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Collections
import org.json.JSONObject
import org.w3c.dom.Element
import sg.bigo.ads.api.AdError
import tv.superawesome.lib.samodelspace.saad.SAAd

abstract class SupportUtils {
    companion object {

        /**
         * Returns the parsed URI, but first offers input that has no scheme and does not begin
         * with "/" to Lg.k_2.b; "/data/file" is returned as parsed because it starts with "/".
         */
        @JvmStatic
        fun toUriOrNull(data: String): Uri? {
            return try {
                val uri = Uri.parse(data)
                val scheme = uri.scheme
                if (scheme.isNullOrEmpty() && !data.startsWith("/")) {
                    val fallbackUri = Lg.k_2.b(data)
                    if (fallbackUri != null) {
                        val fallbackScheme = fallbackUri.scheme
                        // The fallback is used only if it gained a scheme or is an absolute path;
                        // otherwise the original parse is returned.
                        if (fallbackScheme.isNullOrEmpty() && !fallbackUri.toString().startsWith("/")) {
                            return uri
                        }
                        return fallbackUri
                    }
                }
                uri
            } catch (e: Throwable) {
                null
            }
        }

        // Walks the occupied slots of a hash map by reading its metadata groups of eight bytes.
        private inline fun forEachEntry(map: w.U_2, action: (key: Any?, value: Any?) -> Unit) {
            val keys = map.b
            val values = map.c
            val metadata = map.a
            // The last metadata word is not walked as a group, so an array of one word or none has
            // nothing to visit and returns at once.
            val lastIndex = metadata.size - 2
            if (lastIndex < 0) {
                return
            }
            var groupIndex = 0
            while (true) {
                var slot = metadata[groupIndex]
                // Skips a group in which every byte has its top bit set and its lowest bit clear,
                // because such bytes hold no entry and none of the eight slots need reading.
                if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Reads eight slots for each group before the last and seven for the last: at
                    // groupIndex 2 with lastIndex 3 the inverted difference is 0, whose sign bit
                    // gives 8, while at groupIndex 3 it is -1, giving 7.
                    val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                    for (slotIndex in 0 until count) {
                        // A low byte under 128 has its top bit clear, which marks an occupied
                        // slot; the shift by eight on each pass brings the next slot's byte down.
                        if ((slot and 0xffL) < 128L) {
                            val index = (groupIndex shl 3) + slotIndex
                            action(keys[index], values[index])
                        }
                        slot = slot shr 8
                    }
                    // A short count only happens on the last group, so the walk ends there.
                    if (count != 8) {
                        return
                    }
                }
                if (groupIndex == lastIndex) {
                    return
                }
                groupIndex++
            }
        }

        /**
         * Fills an autofill structure for one node in two passes: the node's own properties set
         * most flags, then a configuration that may include merged children supplies the disabled
         * flag and the text. Only after both passes are the id, autofill type and value, hints,
         * checked state, sensitivity, visibility and class name written. The owner is cast to
         * z0.I_2, so an owner of any other type throws ClassCastException.
         */
        @JvmStatic
        fun fillAutofillStructure(
            structure: ViewStructure,
            owner: H0.o_2,
            autofillId: AutofillId,
            idName: String,
            onAutofillEventsWriteFun: I0.c_2
        ) {
            val node = owner as z0.I_2
            var contentDataType: b0.e_2? = null
            var toggleState: J0.a_2? = null
            var editableText: K0.d_2? = null
            var fillableData: b0.g_2? = null
            var contentType: b0.q_2? = null
            var isSelected: Boolean? = null
            var role: H0.j? = null
            var maxTextLength: Int? = null
            var isEditField = false
            var isPassword = false
            // Starts true, so the structure is marked sensitive unless key m sets it false and the
            // node is not a password field.
            var forceSensitive = true

            val properties = node.w()?.a
            if (properties != null) {
                // Each recognised key either writes straight into the structure or is held in a
                // local for the steps below; unrecognised keys are ignored, and a value of the
                // wrong type throws on its cast.
                forEachEntry(properties) { key, value ->
                    when (key) {
                        H0.y_2.q -> contentDataType = value as b0.e_2
                        H0.y_2.a -> {
                            val description = (value as List<*>).firstOrNull() as String?
                            if (description != null) {
                                structure.setContentDescription(description)
                            }
                        }
                        H0.y_2.p -> contentType = value as b0.q_2
                        H0.y_2.r -> fillableData = value as b0.g_2
                        H0.y_2.B -> editableText = value as K0.d_2
                        H0.y_2.k -> structure.setFocused(value as Boolean)
                        H0.y_2.J -> maxTextLength = value as Int
                        // The key's presence alone marks a password field; its value is not read.
                        H0.y_2.G -> isPassword = true
                        H0.y_2.m -> forceSensitive = value as Boolean
                        H0.y_2.v -> role = value as H0.j
                        H0.y_2.E -> isSelected = value as Boolean
                        H0.y_2.F -> toggleState = value as J0.a_2
                        H0.m_2.b -> structure.setClickable(true)
                        H0.m_2.c -> structure.setLongClickable(true)
                        H0.m_2.w -> structure.setFocusable(true)
                        H0.m_2.k -> isEditField = true
                    }
                }
            }

            // Merges the configurations of the children into the node's own configuration.
            var mergedConfig = node.w()
            // Merging happens only when the configuration's flag d is set and flag e is clear;
            // children's configurations are merged into the value from c(), which then replaces
            // mergedConfig for the second pass.
            if (mergedConfig != null && mergedConfig.d && !mergedConfig.e) {
                val merged = mergedConfig.c()
                val stack = w.K((node.n() as N.b_2).a.c, null)
                stack.h(node.n())
                while (stack.e()) {
                    // Removes the last pushed child, so the descendants are visited depth first.
                    val child = stack.l(stack.b - 1) as z0.I_2
                    val childConfig = child.w()
                    // A child whose own flag d is set is neither merged nor descended into; a
                    // merged child's children are pushed only when its flag e is clear.
                    if (childConfig != null && !childConfig.d) {
                        merged.e(childConfig)
                        if (!childConfig.e) {
                            stack.h(child.n())
                        }
                    }
                }
                mergedConfig = merged
            }

            var textRuns: List<*>? = null
            val mergedProperties = mergedConfig?.a
            if (mergedProperties != null) {
                // Reads the merged properties, so key i from any merged child disables the
                // structure and key y supplies the text runs.
                forEachEntry(mergedProperties) { key, value ->
                    if (key == H0.y_2.i) {
                        structure.setEnabled(false)
                    } else if (key == H0.y_2.y) {
                        textRuns = value as List<*>
                    }
                }
            }

            // node.b becomes the virtual id only when node.u() is non-null; otherwise -1 is passed
            // to both setAutofillId and setId.
            val virtualId = if (node.u() != null) node.b else -1
            structure.setAutofillId(autofillId, virtualId)
            structure.setId(virtualId, idName, null, null)

            // An explicit content data type wins; otherwise an edit field gets text and a node
            // with a toggle state gets toggle, and with none of these no autofill type is set.
            val autofillType: Int? =
                contentDataType?.a
                    ?: if (isEditField) {
                        View.AUTOFILL_TYPE_TEXT
                    } else if (toggleState != null) {
                        View.AUTOFILL_TYPE_TOGGLE
                    } else {
                        null
                    }
            if (autofillType != null) {
                structure.setAutofillType(autofillType)
            }
            editableText?.let { structure.setAutofillValue(AutofillValue.forText(it.b)) }
            // Runs after the editable text, so fillable data replaces that value when both are
            // present.
            fillableData?.let { structure.setAutofillValue(it.a) }
            contentType?.let { type ->
                w4.h_2.p(type)?.let { hints -> structure.setAutofillHints(hints) }
            }

            onAutofillEventsWriteFun.a.c(node.b, b0.r_2(structure))
            isSelected?.let { structure.setSelected(it) }

            val state = toggleState
            val selected = isSelected
            // A toggle state makes the node checkable and checked only for J0.a_2.On; selection is
            // used instead only without a toggle state, and only when the role is absent or
            // differs from H0.j.f.
            if (state != null) {
                structure.setCheckable(true)
                structure.setChecked(state == J0.a_2.On)
            } else if (selected != null) {
                val currentRole = role
                if (currentRole == null || !H0.j.a(currentRole.unbox_impl(), H0.j.f)) {
                    structure.setCheckable(true)
                    structure.setChecked(selected)
                }
            }

            // A content type counts as a password when its hints contain the value bh.p_2.d1
            // derives from the hints for b0.p_2.b, which has the same effect as key G.
            val passwordHint = bh.p_2.d1(w4.h_2.p(b0.p_2.b))
            val hints = contentType?.let { w4.h_2.p(it) }
            val isPasswordType = hints != null && passwordHint in hints
            val isPasswordField = isPassword || isPasswordType
            structure.setDataIsSensitive(isPasswordField || forceSensitive)
            structure.setVisibility(if (node.F.d.W0()) View.INVISIBLE else View.VISIBLE)

            // Each run is followed by a newline, so runs "Hi" and "there" give "Hi\nthere\n",
            // trailing newline included.
            textRuns?.let { runs ->
                var text = ""
                for (index in 0 until runs.size) {
                    val annotatedString = runs[index] as K0.d_2
                    text = text + annotatedString.b + '\n'
                }
                structure.setText(text)
                structure.setClassName("android.widget.TextView")
            }
            // Only a childless node takes a class name from its role, replacing the text view name
            // when the role's lookup returns one.
            if ((node.n() as N.b_2).isEmpty()) {
                role?.let { currentRole ->
                    io.bidmachine.c0_2.h0(currentRole.unbox_impl())?.let { className ->
                        structure.setClassName(className)
                    }
                }
            }
            // Set last, so an edit field is reported as EditText whatever the text or role steps
            // chose.
            if (isEditField) {
                structure.setClassName("android.widget.EditText")
                val maxLength = maxTextLength
                // setMaxTextLength exists from API 28, so on older releases the length is not
                // passed on.
                if (Build.VERSION.SDK_INT >= 28 && maxLength != null) {
                    structure.setMaxTextLength(maxLength)
                }
                if (isPasswordField) {
                    N0.e0_2.r(structure)
                }
            }
        }

        /**
         * Starts the block object built from lifecycle, state and block through Dh.L_2.d with the
         * caller's continuation, returning the suspension marker while that work is pending and
         * Unit once it has completed.
         */
        @JvmStatic
        fun repeatOnLifecycle(
            lifecycle: Lifecycle,
            state: Lifecycle.State,
            block: qh.e_2,
            continuation: hh.i_2
        ): Any? {
            require(state != Lifecycle.State.INITIALIZED) {
                "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state."
            }
            // DESTROYED is the final lifecycle state, so the call completes at once without
            // starting the block.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return Unit
            }
            val result = Dh.L_2.d(androidx.lifecycle.c0_2(lifecycle, state, block, null), continuation)
            // Any other result is discarded, so callers only ever see the marker or Unit.
            if (result == gh.a_2.COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        /**
         * Same as repeatOnLifecycle with STARTED on the owner's lifecycle, with the result
         * narrowed the same way.
         */
        @JvmStatic
        fun repeatOnStartedLifecycle(
            owner: LifecycleOwner,
            block: qh.e_2,
            continuation: hh.i_2
        ): Any? {
            val result = repeatOnLifecycle(owner.lifecycle, Lifecycle.State.STARTED, block, continuation)
            if (result == gh.a_2.COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        /**
         * Returns the typeface with the given variation settings applied, adding the system font
         * weight adjustment to 'wght'. Below API 26 or with no settings the input is returned as
         * it is, and a null typeface gives null.
         */
        @JvmStatic
        fun applyFontWeightVariation(
            typeface: Typeface?,
            variationSettings: N0.O_2,
            context: Context
        ): Typeface? {
            var resultTypeface = typeface
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 26) {
                if (typeface == null) {
                    resultTypeface = null
                } else if (variationSettings.a.isNotEmpty()) {
                    val paintHolder = N0.f0_2.a
                    // The Paint held in N0.f0_2.a is reused, created and stored only on first use,
                    // and passed to A0.Y_2.q before the typeface is set on it.
                    var paint = paintHolder.get()
                    if (paint == null) {
                        paint = Paint()
                        paintHolder.set(paint)
                    }
                    A0.Y_2.q(paint)
                    paint.typeface = typeface

                    val fontScaleInfo = createFontScaleInfo(context)
                    // The adjustment is read only from API 31, where Int.MAX_VALUE means
                    // undefined; both that case and older releases use 0.
                    val fontWeightAdjustment =
                        if (sdkInt >= 31 &&
                            context.resources.configuration.fontWeightAdjustment != Int.MAX_VALUE
                        ) {
                            context.resources.configuration.fontWeightAdjustment
                        } else {
                            0
                        }

                    val settings = variationSettings.a
                    var fontVariationSettings: String
                    if (fontWeightAdjustment == 0) {
                        // With no adjustment the settings are joined through Kc.a_2, which
                        // receives the font scale info; the adjusted path below formats each value
                        // itself.
                        fontVariationSettings = settings.joinToString(transform = Kc.a_2(fontScaleInfo))
                    } else {
                        // Adds the adjustment to "wght", or adds a "wght" entry if there is none,
                        // keeping the result within [1, 1000].
                        fontVariationSettings = ""
                        var wghtAdjustSeen = false
                        for (index in 0 until settings.size) {
                            val setting = settings[index] as N0.L_2
                            val value: Float
                            if (setting.b() == "wght") {
                                // Example: a 'wght' of 700 with an adjustment of 400 gives 1100,
                                // clamped to 1000 and written as 'wght' 1000.0.
                                value = (setting.a() + fontWeightAdjustment).coerceIn(1.0f, 1000.0f)
                                wghtAdjustSeen = true
                            } else {
                                value = setting.a()
                            }
                            if (index != 0) {
                                fontVariationSettings += ","
                            }
                            fontVariationSettings += "'" + setting.b() + "' " + value
                        }
                        // Without a 'wght' setting the adjustment applies to a base of 400:
                        // settings 'wdth' 100 with adjustment 300 give "'wdth' 100.0,'wght'
                        // 700.0", and an adjustment of -500 clamps to 1.
                        if (!wghtAdjustSeen) {
                            val wghtValue = (fontWeightAdjustment + 400.0f).coerceIn(1.0f, 1000.0f)
                            fontVariationSettings =
                                (if (settings.isNotEmpty()) "$fontVariationSettings," else fontVariationSettings) +
                                    "'wght' " + wghtValue
                        }
                    }
                    // The typeface read back from the paint after N0.e0_2.y applies the string is
                    // the one returned.
                    N0.e0_2.y(fontVariationSettings, paint)
                    resultTypeface = paint.typeface
                }
            }
            return resultTypeface
        }

        /**
         * An empty prefix always matches; a null prefix, or one longer than bytes, never does.
         */
        @JvmStatic
        fun startsWith(bytes: ByteArray, prefix: ByteArray?): Boolean {
            if (prefix == null) {
                return false
            }
            if (bytes.size < prefix.size) {
                return false
            }
            for (i in prefix.indices) {
                if (bytes[i] != prefix[i]) {
                    return false
                }
            }
            return true
        }

        /**
         * Kind Qh.f_2 gives POLY_OBJ, Qh.A_2.a gives LIST, Qh.B_2.a gives MAP or LIST depending on
         * its key descriptor, and every other kind gives OBJ.
         */
        @JvmStatic
        fun getWriteMode(desc: Qh.q_2, json: Th.c_2): Uh.V_2 {
            val kind = desc.kind
            return when {
                kind is Qh.f_2 -> Uh.V_2.POLY_OBJ
                kind == Qh.A_2.a -> Uh.V_2.LIST
                kind == Qh.B_2.a -> {
                    // The key descriptor is element 0, unwrapped first so that an inline or
                    // contextual key is judged by the descriptor it resolves to.
                    val keyDescriptor = unwrapInlineDescriptor(desc.g(0), json.b)
                    val keyKind = keyDescriptor.kind
                    // Keys of kind Qh.p_2 or Qh.x_2.a give MAP; any other key kind gives LIST when
                    // json.a.d is set and otherwise throws the error built by Uh.r_2.b.
                    if (keyKind !is Qh.p_2 && keyKind != Qh.x_2.a) {
                        if (!json.a.d) {
                            throw Uh.r_2.b(keyDescriptor)
                        }
                        Uh.V_2.LIST
                    } else {
                        Uh.V_2.MAP
                    }
                }
                else -> Uh.V_2.OBJ
            }
        }

        /**
         * Rethrows the exception held by a wrapper from wrapFailure; any other value, null
         * included, passes without effect.
         */
        @JvmStatic
        fun throwOnFailure(value: Any?) {
            if (value is ah.r_2) {
                throw value.a
            }
        }

        @JvmStatic
        fun throwSqlError(code: Int, message: String?) {
            // Example: code 5 and message "busy" give "Error code: 5, message: busy"; a null
            // message leaves only "Error code: 5".
            val errorMessage =
                StringBuilder()
                    .apply {
                        append("Error code: $code")
                        if (message != null) {
                            append(", message: $message")
                        }
                    }
                    .toString()
            throw SQLException(errorMessage)
        }

        /**
         * Adds the trace from [backup] to [e0] as a suppressed exception, unless [e0] already carries one.
         * Returns whether a non-empty trace was found.
         */
        @JvmStatic
        fun reportSuppressedExceptions(e0: Throwable, backup: qh.a_2): Boolean {
            // Below level 19 as reported by kh.a_2.a, the list comes from jh.a_2.b invoked on e0,
            // empty when that getter or its result is null; otherwise, including a null level,
            // Throwable.getSuppressed is read directly.
            val apiVersion = kh.a_2.a
            val suppressed: List<Throwable> =
                if (apiVersion != null && apiVersion < 19) {
                    val getSuppressed = jh.a_2.b
                    if (getSuppressed != null) {
                        val result = getSuppressed.invoke(e0)
                        if (result != null) {
                            @Suppress("UNCHECKED_CAST")
                            (result as Array<Throwable>).asList()
                        } else {
                            emptyList()
                        }
                    } else {
                        emptyList()
                    }
                } else {
                    e0.suppressed.asList()
                }
            // If e0 already carries a Z.n_2, the backup is never invoked and false is returned, so
            // repeated calls attach at most one.
            for (index in 0 until suppressed.size) {
                if (suppressed[index] is Z.n_2) {
                    return false
                }
            }
            var hasTrace = false
            var error: Throwable? = null
            try {
                // A null trace, or one whose list a is empty, attaches nothing and returns false.
                val trace = backup.invoke() as Z.a_2?
                if (trace != null && (trace.a as Collection<*>).isNotEmpty()) {
                    hasTrace = true
                }
                if (hasTrace) {
                    error = Z.n_2(trace!!)
                }
            } catch (e: Throwable) {
                // Whatever is thrown in the try block is attached to e0 instead of a trace.
                error = e
            }
            if (error != null) {
                v3.V_2.i(e0, error)
            }
            return hasTrace
        }

        /**
         * Reports every visible, enabled node that can scroll to [callback] together with its nesting depth,
         * then continues below it.
         */
        @JvmStatic
        fun collectNodes(root: H0.t_2, depth: Int, callback: G0.m_2) {
            // Walks the tree with an explicit stack backed by an array of 16 slots, recursing only
            // below a reported scrollable node.
            val stack = N.e_2(arrayOfNulls<H0.t_2>(16), 0)
            var nodes = root.i(false, false, false)
            outer@ while (true) {
                stack.d(stack.c, nodes)
                while (true) {
                    val size = stack.c
                    if (size == 0) {
                        return
                    }
                    // Takes the last element, so the most recently pushed children are explored
                    // first.
                    val current = stack.k(size - 1) as H0.t_2
                    // Nodes for which H0.x_2.e is true, and nodes whose configuration holds key i,
                    // are dropped together with their children.
                    if (H0.x_2.e(current)) {
                        continue
                    }
                    val config = current.d
                    if (config.a.b(H0.y_2.i)) {
                        continue
                    }
                    // A node without a coordinator throws the error made by a1.a_2.h, ending the
                    // whole walk.
                    val coordinator = current.d()
                        ?: throw a1.a_2.h("Expected semantics node to have a coordinator.")
                    val bounds = Oe.d_2.R(x0.y_2.boundsInWindow(coordinator))
                    // Only bounds with positive width and height go further; a node with empty
                    // bounds is dropped along with its children.
                    if (bounds.a < bounds.c && bounds.b < bounds.d) {
                        // A node counts as scrollable when it has the H0.m_2.e action and an
                        // H0.y_2.u range whose b function returns more than zero.
                        val scrollBy = x5.a_2.u(config, H0.m_2.e) as qh.e_2?
                        val scrollRange = config.a.d(H0.y_2.u) as H0.k_2?
                        if (scrollBy != null &&
                            scrollRange != null &&
                            (scrollRange.b.invoke() as Number).toFloat() > 0.0f
                        ) {
                            // Example: called with depth 0, a scrollable node is reported at depth
                            // 1, the recursive call reports its scrollable descendants at depth 2,
                            // and the loop then takes the siblings still on the stack.
                            val childDepth = 1 + depth
                            callback.invoke(G0.n_2(current, childDepth, bounds, coordinator))
                            collectNodes(current, childDepth, callback)
                            continue
                        }
                        // A node that does not scroll is not reported, but its children are pushed
                        // so the search goes on beneath it.
                        nodes = current.i(false, false, false)
                        continue@outer
                    }
                }
            }
        }

        /**
         * Builds a windowed iterator from bh.K, passing the arguments in the order it takes them;
         * size and step are not checked in this method.
         */
        @JvmStatic
        fun chunked(
            iterator: Iterator<*>,
            size: Int,
            step: Int,
            partialWindows: Boolean,
            reuseBuffer: Boolean
        ): Iterator<*> {
            // An exhausted source returns bh.v_2.a at once, so no window state is created.
            if (!iterator.hasNext()) {
                return bh.v_2.a
            }
            return c4.M_2.k(bh.K(size, step, iterator, reuseBuffer, partialWindows, null))
        }

        /**
         * Combines display density, the font scale and a converter for that scale, falling back to
         * an X0.D_2 built from the scale when Y0.b_2.a has none.
         */
        @JvmStatic
        fun createFontScaleInfo(context: Context): X0.h_2 {
            val fontScale = context.resources.configuration.fontScale
            return X0.h_2(
                context.resources.displayMetrics.density,
                fontScale,
                Y0.b_2.a(fontScale) ?: X0.D_2(fontScale)
            )
        }

        // 0 for zero, then 1 to 4 for each started quarter below 1, and 5 for 1 and above.
        @JvmStatic
        fun toQuartile(value: Float): Int {
            // Examples: 0.3 gives 2, 0.75 gives 4 and 1.2 gives 5; a negative value gives 1, and
            // NaN fails every comparison and gives 5.
            return if (value == 0.0f) {
                0
            } else {
                val asDouble = value.toDouble()
                if (asDouble < 0.25) {
                    1
                } else if (asDouble < 0.5) {
                    2
                } else if (asDouble < 0.75) {
                    3
                } else if (value < 1.0f) {
                    4
                } else {
                    5
                }
            }
        }

        /**
         * A missing type or text becomes an empty string, while a missing or non-numeric width,
         * height or bitrate becomes null.
         */
        @JvmStatic
        fun parseMediaFile(element: Element): G5.W4_2 {
            val type = a.b_2.L(element, "type") ?: ""
            val width = a.b_2.L(element, "width")?.toIntOrNull()
            val height = a.b_2.L(element, "height")?.toIntOrNull()
            val bitrate = a.b_2.L(element, "bitrate")?.toIntOrNull()
            val url = element.textContent?.trim() ?: ""
            return G5.W4_2(type, width, height, bitrate, url)
        }

        @JvmStatic
        fun currentService(): G5.Ti_2 {
            return (G5.Og_2.b.a.b() as G5.Ci_2).a()
        }

        /**
         * If put throws, the failure is logged through G5.Zi_2.d and obj is returned with whatever
         * was written before.
         */
        @JvmStatic
        fun buildErrorJson(obj: JSONObject, error: String, response: String?): String {
            try {
                obj.put("error", error)
                // With org.json, putting a null response removes any existing response key instead
                // of storing null.
                obj.put("response", response)
            } catch (e: Exception) {
                G5.Zi_2.d("Cannot create error json for the event", e)
            }
            return obj.toString()
        }

        /**
         * A contextual descriptor is replaced by the descriptor of the serializer module provides
         * for its class, and an inline descriptor by its element 0, repeating until neither
         * applies.
         */
        @JvmStatic
        fun unwrapInlineDescriptor(desc: Qh.q_2, module: Vh.e_2): Qh.q_2 {
            var result = desc
            if (desc.kind == Qh.w_2.a) {
                val kClass = Qh.b_2.a(desc)
                var contextualDescriptor: Qh.q_2? = null
                if (kClass != null) {
                    val serializer = module.getContextual(kClass)
                    if (serializer != null) {
                        contextualDescriptor = serializer.descriptor
                    }
                }
                // With no class or no registered serializer the contextual descriptor is returned
                // unchanged.
                if (contextualDescriptor != null) {
                    result = unwrapInlineDescriptor(contextualDescriptor, module)
                }
            } else if (desc.isInline) {
                result = unwrapInlineDescriptor(desc.g(0), module)
            }
            return result
        }

        /**
         * Uses this class's class loader and implements only type, so type must be an interface or
         * Proxy throws IllegalArgumentException; a null handler gives null.
         */
        @JvmStatic
        fun <T> createProxy(type: Class<T>, handler: InvocationHandler?): T? {
            if (handler == null) {
                return null
            }
            return type.cast(
                Proxy.newProxyInstance(SupportUtils::class.java.classLoader, arrayOf<Class<*>>(type), handler)
            )
        }

        @JvmStatic
        fun requireNonNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Checks that size and step are strictly greater than zero.
         *
         * @throws IllegalArgumentException in case either size or step are not positive.
         */
        @JvmStatic
        fun checkWindowArgs(size: Int, step: Int) {
            // Example: size 3 and step 0 give "Both size 3 and step 0 must be greater than zero.",
            // while equal values such as 0 and 0 give "size 0 must be greater than zero."
            if (size <= 0 || step <= 0) {
                val message =
                    if (size != step) {
                        "Both size $size and step $step must be greater than zero."
                    } else {
                        "size $size must be greater than zero."
                    }
                throw IllegalArgumentException(message)
            }
        }

        /**
         * An IntArray is widened into a new LongArray, a LongArray is returned as the same
         * instance, and any other value gives null.
         */
        @JvmStatic
        fun toLongArray(value: Serializable?): LongArray? =
            when (value) {
                is IntArray -> LongArray(value.size) { value[it].toLong() }
                is LongArray -> value
                else -> null
            }

        @JvmStatic
        fun wrapFailure(exception: Throwable): ah.r_2 =
            ah.r_2(exception)

        /**
         * Requires a no-argument constructor declared on modelClass; a missing or non-public
         * constructor, an abstract class or an access failure each becomes a RuntimeException
         * naming the class.
         */
        @JvmStatic
        fun createInstance(modelClass: Class<*>): ViewModel {
            val constructor =
                try {
                    modelClass.getDeclaredConstructor()
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                }
            // getDeclaredConstructor also returns non-public constructors, so this check is what
            // rejects them.
            if (!Modifier.isPublic(constructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $modelClass")
            }
            return try {
                constructor.newInstance() as ViewModel
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }

        /**
         * The use block closes the statement whether s0 returns or throws.
         */
        @JvmStatic
        fun executeSql(connection: E3.a_2, sql: String) {
            connection.u0(sql).use { statement -> statement.s0() }
        }

        /**
         * Keeps the entries whose keys are not ignored. An entry with key 100 removes the last kept entry,
         * unless the entry two places after it has key 1000, which ends the result.
         */
        @JvmStatic
        fun filterEvents(trace: Z.a_2): ArrayList<Z.c_2> {
            val ignoredKeys = intArrayOf(201, 202, 204, 206, 207, 125, -127, 126665345, 200)
            val entries = trace.a as List<*>
            val size = entries.size
            val result = ArrayList<Z.c_2>()
            var index = 0
            // Example: keys 5, 7, 100, 9, 1000 keep 5 and 7, then at 100 the entry two places on
            // has key 1000, so [5, 7] is returned.
            while (index < size) {
                val entry = entries[index] as Z.c_2
                if (entry.a !in ignoredKeys) {
                    if (entry.a == 100) {
                        // The lookahead indexes the raw list, so ignored entries still count as
                        // positions.
                        val lookahead = index + 2
                        if (lookahead < size && (entries[lookahead] as Z.c_2).a == 1000) {
                            return result
                        }
                        bh.s_2.s0(result)
                    } else {
                        result.add(entry)
                    }
                }
                index++
            }
            return result
        }

        /**
         * Click placeholders are filled or cleared first, then keyword and timestamp placeholders
         * and target="_blank" are removed and left curly quotes become straight quotes.
         */
        @JvmStatic
        fun buildTagData(ad: SAAd): String {
            val creative = ad.s
            val tagTemplate = creative.p.j
            // if there's a click url we need to fill in the click url param,
            // otherwise we substitute an empty string
            val clickedTag: String
            if (creative.i != null) {
                // [click] gets the raw click URL followed by "&redir=", even when that URL is an
                // empty string.
                val withClick = tagTemplate.replace("[click]", ad.s.i + "&redir=")
                val clickUrl = ad.s.i
                // Reading the field makes sure its class is initialized.
                aj.k_2.a
                var encodedClickUrl: String
                // [click_enc] gets the form-encoded URL, so "a b&c" becomes "a+b%26c"; an empty
                // URL or an encoding failure leaves it empty.
                if (clickUrl != null && clickUrl != "") {
                    encodedClickUrl =
                        try {
                            URLEncoder.encode(clickUrl, "UTF-8")
                        } catch (e: UnsupportedEncodingException) {
                            ""
                        } catch (e: NullPointerException) {
                            ""
                        }
                } else {
                    encodedClickUrl = ""
                }
                clickedTag = withClick.replace("[click_enc]", encodedClickUrl)
            } else {
                clickedTag = tagTemplate
                    .replace("[click]", "")
                    .replace("[click_enc]", "")
            }

            // Replacing the whole literal yields the processed tag text itself.
            return "_TAGDATA_".replace(
                "_TAGDATA_",
                clickedTag
                    .replace("[keywords]", "")
                    .replace("[timestamp]", "")
                    .replace("target=\"_blank\"", "")
                    .replace("\u201c", "\"")
            )
        }

        /**
         * Measures run by run when MetricAffectingSpans change within the range, and in one call
         * otherwise.
         */
        @JvmStatic
        fun getTextBounds(paint: TextPaint, text: CharSequence, start: Int, end: Int): Rect {
            if (text is Spanned) {
                // Searching from start - 1 also finds a span boundary at start itself; a result of
                // end means no such boundary, so the single call below is used.
                if (text.nextSpanTransition(start - 1, end, MetricAffectingSpan::class.java) != end) {
                    // Measures each run with the paint changed by the spans that cover it.
                    val bounds = Rect()
                    val runBounds = Rect()
                    val runPaint = TextPaint()
                    var index = start
                    while (index < end) {
                        val next = text.nextSpanTransition(index, end, MetricAffectingSpan::class.java)
                        val spans = text.getSpans(index, next, MetricAffectingSpan::class.java)
                        runPaint.set(paint)
                        for (span in spans) {
                            // Zero-length spans are skipped so they cannot change the run's paint.
                            if (text.getSpanStart(span) != text.getSpanEnd(span)) {
                                span.updateMeasureState(runPaint)
                            }
                        }
                        // From API 29 getTextBounds accepts the CharSequence; earlier releases
                        // take a String copy.
                        if (Build.VERSION.SDK_INT >= 29) {
                            runPaint.getTextBounds(text, index, next, runBounds)
                        } else {
                            runPaint.getTextBounds(text.toString(), index, next, runBounds)
                        }
                        // Runs are laid end to end: widths add to right from 0, so runs 10 and 12
                        // wide give 22, and since the rect starts at zero, top never exceeds 0 and
                        // bottom never drops below 0.
                        val right = bounds.right
                        bounds.right = runBounds.width() + right
                        bounds.top = Math.min(bounds.top, runBounds.top)
                        bounds.bottom = Math.max(bounds.bottom, runBounds.bottom)
                        index = next
                    }
                    return bounds
                }
            }
            val bounds = Rect()
            if (Build.VERSION.SDK_INT >= 29) {
                paint.getTextBounds(text, start, end, bounds)
            } else {
                paint.getTextBounds(text.toString(), start, end, bounds)
            }
            return bounds
        }

        /**
         * Type 0 is classified by its subtype, type 1 is Wi-Fi, type 9 is Ethernet, and any other
         * type or no active network is invalid.
         */
        @JvmStatic
        fun connectionType(context: Context): ConnectionType {
            var info: NetworkInfo? = null
            // Errors while getting the manager or its active network are logged through te.a_2.f
            // and treated like no network.
            try {
                val manager = te.j.f(context)
                if (manager != null) {
                    info = manager.activeNetworkInfo
                }
            } catch (e: Throwable) {
                te.a_2.f(e)
            }
            if (info == null) {
                return ConnectionType.CONNECTION_TYPE_INVALID
            }
            val type = info.type
            if (type != 0) {
                if (type != 1) {
                    if (type != 9) {
                        return ConnectionType.CONNECTION_TYPE_INVALID
                    }
                    return ConnectionType.CONNECTION_TYPE_ETHERNET
                }
                return ConnectionType.CONNECTION_TYPE_WIFI
            }
            // Subtype 0 is unknown, the listed subtypes are 2G or 3G, 20 is 5G, and any unlisted
            // subtype falls back to 4G.
            return when (info.subtype) {
                0 -> ConnectionType.CONNECTION_TYPE_CELLULAR_NETWORK_UNKNOWN
                1, 2, 4, 7, 11, 16 -> ConnectionType.CONNECTION_TYPE_CELLULAR_NETWORK_2G
                3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> ConnectionType.CONNECTION_TYPE_CELLULAR_NETWORK_3G
                20 -> ConnectionType.CONNECTION_TYPE_CELLULAR_NETWORK_5G
                else -> ConnectionType.CONNECTION_TYPE_CELLULAR_NETWORK_4G
            }
        }

        @JvmStatic
        fun getActivityScope(fragment: Fragment): ActivityScope {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            val activity = fragment.requireActivity()
            return ActivityScopes.get(activity)
        }

        /**
         * Digests only the first signature of this package and converts the bytes with te.j.n; no
         * signatures give null, and any exception, such as a null array or an unknown algorithm,
         * is logged through te.a_2.f and gives null.
         */
        @JvmStatic
        fun signatureDigest(context: Context, algorithm: String): String? {
            try {
                val signatures = context.packageManager.getPackageInfo(context.packageName, 64).signatures!!
                if (signatures.isEmpty()) {
                    return null
                }
                val bytes = signatures[0].toByteArray()
                return te.j.n(MessageDigest.getInstance(algorithm).digest(bytes))
            } catch (e: Throwable) {
                te.a_2.f(e)
                return null
            }
        }

        /**
         * Throws IllegalArgumentException with message whenever c.u_2.g returns false for value.
         */
        @JvmStatic
        fun checkArgument(value: String?, message: String?) {
            if (!c.u_2.g(value)) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * True when Z8.p_2.b returns without throwing for appId with flag 1; its return value is
         * not consulted.
         */
        @JvmStatic
        fun isAppInstalled(context: Context, appId: String): Boolean =
            runCatching {
                val packageManager = context.packageManager
                Z8.p_2.b(packageManager, appId, 1)
            }.isSuccess

        /**
         * Collects every known feature whose a equals the name, throws RuntimeException when none
         * matches, and returns true if any match reports true from a() or b().
         */
        @JvmStatic
        fun isFeatureSupported(feature: String): Boolean {
            // Reading the field makes sure its class is initialized before the feature set is read.
            S3.o_2.a
            val features = Collections.unmodifiableSet(S3.c_2.c)
            val matching = HashSet<S3.e_2>()
            for (candidate in features as Collection<S3.e_2>) {
                if ((candidate as S3.c_2).a == feature) {
                    matching.add(candidate)
                }
            }
            if (matching.isEmpty()) {
                throw RuntimeException("Unknown feature $feature")
            }
            for (candidate in matching) {
                val apiFeature = candidate as S3.c_2
                if (apiFeature.a() || apiFeature.b()) {
                    return true
                }
            }
            return false
        }

        /**
         * True only when every bit of source is set in the event's source, so a source of 0 always
         * matches and a combined source needs all of its bits.
         */
        @JvmStatic
        fun hasSource(event: MotionEvent, source: Int): Boolean =
            (event.source and source) == source

        /**
         * Keeps the message: 1000 gives 1, 1003 gives 4, 1004 gives 7, 1005 gives 2, 2000 and 1011
         * give 5, the other listed codes give 3, and unknown codes give 9 with a "Bigo request
         * error: " prefix.
         */
        @JvmStatic
        fun mapBigoRequestError(error: AdError): AdError2 =
            when (error.code) {
                1000 -> AdError2(1, error.message)
                1001 -> AdError2(3, error.message)
                1002 -> AdError2(3, error.message)
                1003 -> AdError2(4, error.message)
                1004 -> AdError2(7, error.message)
                1005 -> AdError2(2, error.message)
                1006 -> AdError2(3, error.message)
                1007 -> AdError2(3, error.message)
                2000 -> AdError2(5, error.message)
                2001 -> AdError2(3, error.message)
                2002 -> AdError2(3, error.message)
                1011 -> AdError2(5, error.message)
                else -> AdError2(9, "Bigo request error: " + error.message)
            }

        /**
         * Keeps the message: 2003 and 2004 give 3, 2005 gives 1, 2000 and 1011 give 2, and any
         * other code gives 4 with a "Bigo show error: " prefix.
         */
        @JvmStatic
        fun mapBigoShowError(error: AdError): ShowError =
            when (error.code) {
                2003 -> ShowError(3, error.message)
                2004 -> ShowError(3, error.message)
                2005 -> ShowError(1, error.message)
                2000 -> ShowError(2, error.message)
                1011 -> ShowError(2, error.message)
                else -> ShowError(4, "Bigo show error: " + error.message)
            }
    }
}
