/*
 * Gathers static helpers that Java callers reach through @JvmStatic and @JvmField: set and map
 * builders, key event dispatch that covers older platform levels, coroutine and transaction
 * helpers for the database wrapper, saturating duration arithmetic, text span and paint
 * conversions, icon XML parsing, a device environment snapshot, and file, intent and JSON
 * utilities. Most helpers are independent functions with no state. The shared state is the
 * companion's mutable fields. They cache reflection lookups for key dispatch and hold the last
 * close-video dialog. The only instance API is the abstract decode pair: decode checks the buffer,
 * then hands it to the subclass's decodeFromBuffer.
 */
package app.util3

import app.view.LocaleSpans
import app.view.SessionInfo
import ads.config.NotificationAction
import ads.config.NotificationActionType
import ads.config.NotificationContent
import app.ads.AdRequestInfo
import app.ads.BatteryInfo
import app.ads.EnvironmentData
import app.ads.HtmlResource
import app.ads.IFrameResource
import app.ads.Icon
import app.ads.IconClickFallbackImage
import app.ads.IconClicks
import app.ads.OrientationMappings
import app.ads.PrivacyApi
import app.ads.SdkLog
import app.ads.StaticResource
import app.ads.TrackingEvent
import app.ads.VastParseContext
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.media.AudioManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.StatFs
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.SparseArray
import android.view.Gravity
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.core.R
import androidx.core.view.KeyEventDispatcher
import androidx.core.view.X_2
import androidx.core.view.Y_2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.F_2
import androidx.lifecycle.U_2
import autofill.AutofillContentType
import autofill.ContentType
import blocking.BlockingRunner
import builders.HashSetBuilder
import channels.ChannelDefaults
import channels.OverflowPolicy
import checks.Preconditions
import config.Settings
import dbcommands.SqlCommands
import decoding.MetadataBuffer
import dialogs.DialogButtonListener
import encoding.Base64Codec
import environment.EnvironmentManager
import flowchannels.BufferedFlow
import flows.DataFlow
import flows.SharingConfig
import graphics.ColorConversions
import graphics.StrokeCaps
import graphics.StrokeJoins
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.Collections
import jsondecoding.TreeDecoder
import jsonformat.JsonFormat
import jsonformat.JsonObjectElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lifecycletasks.LifecycleTask
import locales.AppLocaleList
import locales.AppLocales
import logging.LogReporter
import metadata.DecodedMetadata
import navigation.Navigator
import navigation.NavigatorProvider
import org.json.JSONArray
import org.json.JSONObject
import org.w3c.dom.Element
import roomdb.CommonUtils
import roomdb.Database
import roomdb.DatabaseCompat
import roomdb.TransactionElement
import serialization.ValueDeserializer
import sizing.Capacities
import sqlite.SqlConnection
import streams.StreamSource
import subtitles.CueBuilder
import transactions.BlockingTransactionBlock
import transactions.CompatTransactionBlock
import transactions.ConnectionSuspendBlock
import transactions.ConnectionTransactionBlock
import transactions.ContextSuspendBlock
import transactions.ContextTransactionBlock
import units.Density
import units.TextUnitTypes
import units.TextUnits
import xml.XmlElements

/**
 * Subclasses supply decodeFromBuffer; all other code lives in the companion, so Java code sees it
 * as static members of this class.
 */
abstract class AppUtils {

    companion object {

        @JvmField
        var reporter: LogReporter? = null

        @JvmField
        var alertDialog: AlertDialog? = null

        @JvmStatic
        fun showCloseVideoDialog(context: Activity) {
            // Because setCancelable(false) is set, back presses and outside taps cannot dismiss
            // the dialog, so it closes only through one of the two buttons. Their
            // DialogButtonListener handlers differ only by the 0 or 1 passed in.
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog_Alert)
            builder.setTitle("Close Video?")
            builder.setCancelable(false)
            builder.setMessage("You will lose your reward")
            builder.setPositiveButton("Resume Video", DialogButtonListener(0))
            builder.setNegativeButton("Close Video", DialogButtonListener(1))
            alertDialog = builder.create()
            alertDialog!!.show()
        }

        @JvmStatic
        fun getDefaultInstance(): Settings {
            return Settings.DEFAULT
        }

        @JvmStatic
        fun singleSet(obj: Any?): Set<Any?> {
            // Collections.singleton returns an immutable one-element set, so a caller that needs
            // to add must copy it, as plusElement does.
            val singleton = Collections.singleton(obj)
            return singleton
        }

        @JvmStatic
        fun plusElement(set: Set<Any?>, obj: Any?): LinkedHashSet<Any?> {
            // The capacity comes from Capacities.mapCapacity for the final count. The order of set
            // is kept and obj goes last, unless obj is already present: then it keeps its place
            // and the size does not grow, so {a, b} plus b gives {a, b}.
            val linkedHashSet = LinkedHashSet<Any?>(
                Capacities.mapCapacity(
                    set.size + 1
                )
            )
            linkedHashSet.addAll(set)
            linkedHashSet.add(obj)
            return linkedHashSet
        }

        @JvmStatic
        fun plusAll(set: Set<Any?>, iterable: Iterable<Any?>): LinkedHashSet<Any?> {
            // When the iterable is not a Collection its size is unknown, so twice the set size is
            // used as a guess; this changes only the starting capacity, not the result. Elements
            // already in set keep their place, and new ones follow in iteration order.
            val linkedHashSet = LinkedHashSet<Any?>(
                Capacities.mapCapacity(
                    if (iterable is Collection<*>) set.size + iterable.size else set.size * 2
                )
            )
            linkedHashSet.addAll(set)
            linkedHashSet.addAll(iterable)
            return linkedHashSet
        }

        @JvmStatic
        fun minusElement(set: Set<Any?>, obj: Any?): LinkedHashSet<Any?> {
            // A set holds each element once, so leaving out the first match is the same as
            // removing obj; the removed flag only skips further equality checks. If obj is absent
            // the result is an equal copy. Example: {a, b, c} minus b gives {a, c} in that order.
            val linkedHashSet = LinkedHashSet<Any?>(
                Capacities.mapCapacity(
                    set.size
                )
            )
            var removed = false
            for (element in set) {
                var keep = true
                // Only the first matching element is left out.
                if (!removed && element == obj) {
                    removed = true
                    keep = false
                }
                if (keep) {
                    linkedHashSet.add(element)
                }
            }
            return linkedHashSet
        }

        @JvmStatic
        fun runOnMainThread(runnable: java.lang.Runnable?) {
            // The runnable is always queued on the main looper, even when the caller is already on
            // the main thread, so it runs later rather than inline.
            android.os.Handler(android.os.Looper.getMainLooper()).post(runnable)
        }

        @JvmField
        var menuMethodLookedUp = false

        @JvmField
        var onMenuKeyEventMethod: Method? = null

        @JvmField
        var onKeyListenerLookedUp = false

        @JvmField
        var onKeyListenerField: Field? = null

        /**
         * Returns whether some handler consumed the event, and returns false when component is
         * null. Below API 28 the path depends on the window callback. Activities and dialogs each
         * get a rebuilt dispatch chain. Any other callback first passes the view and event to
         * Y_2.d, then falls back to the component's superDispatchKeyEvent.
         */
        @JvmStatic
        fun dispatchKeyEventCompat(
            component: KeyEventDispatcher.Component?, view: View?, callback: Window.Callback?,
            keyEvent: KeyEvent
        ): Boolean {
            if (component == null) {
                return false
            }

            var onKeyDown: Boolean
            if (Build.VERSION.SDK_INT >= 28) {
                // From API 28 the component dispatches the event itself.
                onKeyDown = component.superDispatchKeyEvent(keyEvent)
            } else if (callback is Activity) {
                val activity = callback as Activity
                onKeyDown = activityDispatchKeyEvent(activity, keyEvent)
            } else if (callback is Dialog) {
                val dialog = callback as Dialog
                onKeyDown = dialogDispatchKeyEvent(dialog, keyEvent)
            } else {
                onKeyDown = (view != null && Y_2.d(view, keyEvent)) || component.superDispatchKeyEvent(keyEvent)
            }

            return onKeyDown
        }

        /**
         * Handles the event in the activity's usual order: report user interaction, then let the
         * action bar see the MENU key, then the window, then Y_2.d with the decor view.
         * KeyEvent.dispatch with the activity as callback comes last; it ends in the activity's
         * own onKeyDown or onKeyUp.
         */
        private fun activityDispatchKeyEvent(activity: Activity, keyEvent: KeyEvent): Boolean {
            activity.onUserInteraction()

            val window = activity.window

            // Let the action bar handle the menu key first.
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                val actionBar = activity.actionBar
                if (keyEvent.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // onMenuKeyEvent on the action bar is reached by reflection. When the method
                    // is missing, onMenuKeyEventMethod stays null and the menu key goes on to the
                    // window.
                    if (!menuMethodLookedUp) {
                        try {
                            val cls = actionBar.javaClass
                            onMenuKeyEventMethod = cls.getMethod(
                                "onMenuKeyEvent", KeyEvent::class.java
                            )
                        } catch (e: NoSuchMethodException) {
                            // No such API, fall through to the window.
                        }
                        menuMethodLookedUp = true
                    }
                    if (onMenuKeyEventMethod != null) {
                        try {
                            // invoke returns a boxed result. Only an explicit true stops dispatch;
                            // null, false or a reflection failure all continue to the window.
                            val handled = onMenuKeyEventMethod!!.invoke(
                                actionBar,
                                keyEvent
                            ) as Boolean?
                            if (handled != null && handled) {
                                return true
                            }
                        } catch (e: IllegalAccessException) {
                            // Fall through to the window.
                        } catch (e: InvocationTargetException) {
                            // Fall through to the window.
                        }
                    }
                }
            }

            // Each later step runs only when every earlier one returned false.
            return if (window.superDispatchKeyEvent(keyEvent) || Y_2.d(
                    window.decorView,
                    keyEvent
                )
            ) {
                true
            } else keyEvent.dispatch(
                activity,
                if (window.decorView != null) window.decorView.keyDispatcherState else null,
                activity
            )
        }

        /**
         * Dialog has no getter for its OnKeyListener, so the private mOnKeyListener field is read
         * by reflection and the Field is cached. The listener gets the event first, then the
         * dialog's window, then Y_2.d with the decor view, and last KeyEvent.dispatch to the
         * dialog itself.
         */
        private fun dialogDispatchKeyEvent(dialog: Dialog, keyEvent: KeyEvent): Boolean {
            if (!onKeyListenerLookedUp) {
                try {
                    onKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                    onKeyListenerField!!.setAccessible(true)
                } catch (e: NoSuchFieldException) {
                    // Fall through to the window.
                }
                onKeyListenerLookedUp = true
            }
            var onKeyListener: DialogInterface.OnKeyListener? = null
            if (onKeyListenerField != null) {
                try {
                    onKeyListener =
                        onKeyListenerField!!.get(dialog) as DialogInterface.OnKeyListener?
                } catch (e: IllegalAccessException) {
                    // Fall through to the window.
                }
            }
            return if (onKeyListener != null && onKeyListener.onKey(
                    dialog,
                    keyEvent.keyCode,
                    keyEvent
                )
            ) {
                true
            } else dialog.window!!.superDispatchKeyEvent(keyEvent) || Y_2.d(
                dialog.window!!.decorView,
                keyEvent
            ) || keyEvent.dispatch(
                dialog,
                dialog.window!!.decorView?.keyDispatcherState, dialog
            )
        }

        /**
         * Returns true when the event's key code has a captured entry in this view's tag state,
         * meaning the event is treated as consumed. On API 28 and above it always returns false,
         * and an event object already seen here also returns false.
         */
        @JvmStatic
        fun dispatchKeyCompat(view: View, keyEvent: KeyEvent): Boolean {
            // Below API 28 the framework does not deliver unhandled key events to views
            // before the hierarchy, so it is done here.
            var handled = false
            if (Build.VERSION.SDK_INT < 28) {
                var eventState = view.getTag(R.id.tag_unhandled_key_event_manager) as X_2?
                if (eventState == null) {
                    eventState = X_2()
                    eventState.a = null
                    eventState.b = null
                    eventState.c = null
                    view.setTag(R.id.tag_unhandled_key_event_manager, eventState)
                }

                // Skip an event object that has already been seen here.
                val lastEventReference = eventState.c
                if (lastEventReference == null || lastEventReference.get() !== keyEvent) {
                    // A weak reference does not keep the event alive. The !== check compares
                    // identity, so only the very same event object is skipped, not an equal one.
                    eventState.c = WeakReference(keyEvent)

                    var capturedKeys = eventState.b
                    if (capturedKeys == null) {
                        capturedKeys = SparseArray()
                        eventState.b = capturedKeys
                    }

                    var capturedView: WeakReference<View>? = null
                    if (keyEvent.action == KeyEvent.ACTION_UP) {
                        // An ACTION_UP releases the view captured for this key code.
                        val index = capturedKeys.indexOfKey(keyEvent.keyCode)
                        if (index >= 0) {
                            capturedView = capturedKeys.valueAt(index)
                            capturedKeys.removeAt(index)
                        }
                    }
                    // For any other action, or an ACTION_UP with no stored entry, the view
                    // captured for this key code is looked up without being removed.
                    if (capturedView == null) {
                        capturedView = capturedKeys.get(keyEvent.keyCode)
                    }
                    if (capturedView != null) {
                        val targetView = capturedView.get()
                        if (targetView != null && targetView.isAttachedToWindow) {
                            val listeners =
                                targetView.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                            if (listeners != null) {
                                val lastIndex = listeners.size - 1
                                if (lastIndex >= 0) {
                                    // Dispatching to a registered listener fails with a ClassCastException.
                                    listeners[lastIndex]!!
                                    throw ClassCastException()
                                }
                            }
                        }
                        // The event counts as handled whenever a captured entry exists, even if
                        // its view has been collected or is no longer attached.
                        handled = true
                    }
                }
            }
            return handled
        }

        @JvmStatic
        fun singleAutofillTypeOf(type: String): AutofillContentType {
            // Wraps the single string as the one hint of an AutofillContentType.
            return AutofillContentType(singleSet(type))
        }

        @JvmStatic
        fun contentTypeHints(contentType: ContentType): Array<String> {
            // The cast throws ClassCastException for any ContentType that is not an
            // AutofillContentType.
            return (contentType as AutofillContentType).hints.toTypedArray()
        }

        /**
         * Picks the coroutine context for database work. When the caller's context carries a
         * TransactionElement, its context is added on top of the query context. In compat mode
         * without such an element, inTransaction chooses the transaction context over the query
         * context. Outside compat mode the query context is always the base.
         */
        @JvmStatic
        suspend fun resolveContext(
            db: Database,
            inTransaction: Boolean
        ): CoroutineContext {
            val transactionElement = coroutineContext[TransactionElement.Key]
            val elementContext = transactionElement?.context
            val baseContext = if (db.isCompatMode()) {
                if (elementContext != null) {
                    db.queryContext() + elementContext
                } else if (inTransaction) {
                    db.transactionContext
                } else {
                    db.queryContext()
                }
            } else {
                db.queryContext() + (elementContext ?: EmptyCoroutineContext)
            }
            return baseContext
        }

        @JvmStatic
        suspend fun runInTransaction(block: (Any?) -> Any?, db: Database): Any? {
            if (db.isCompatMode()) {
                return DatabaseCompat.runInCompatTransaction(CompatTransactionBlock(null, block, db), db)
            }
            if (db.isCompatMode() && db.isOpen() && db.inTransaction()) {
                return db.useConnection(false, ConnectionTransactionBlock(null, block, db))
            }
            val context = resolveContext(db, true)
            return withContext(context, ContextTransactionBlock(null, block, db))
        }

        @JvmStatic
        suspend fun runWithDatabase(
            block: (Any?) -> Any?,
            db: Database,
            readOnly: Boolean,
            inTransaction: Boolean
        ): Any? {
            // A compat-mode database that is open and already in a transaction reuses a connection
            // through useConnection, with readOnly choosing the connection kind. Every other case
            // switches to the context from resolveContext. Both paths pass readOnly and
            // inTransaction on to the block wrappers.
            if (db.isCompatMode() && db.isOpen() && db.inTransaction()) {
                return db.useConnection(readOnly, ConnectionSuspendBlock(null, block, db, inTransaction, readOnly))
            }
            val context = resolveContext(db, inTransaction)
            return withContext(context, ContextSuspendBlock(null, block, db, readOnly, inTransaction))
        }

        @JvmStatic
        fun withTransaction(
            db: Database,
            readOnly: Boolean,
            inTransaction: Boolean,
            block: (Any?) -> Any?
        ): Any? {
            // This is the variant for callers outside coroutines. verifyThread and verifyState run
            // before anything else. The context then comes from the database's thread-local, or an
            // empty context where it is unset, and the block runs through BlockingRunner.run,
            // whose result is returned.
            db.verifyThread()
            db.verifyState()
            val context = db.threadContext.get() ?: EmptyCoroutineContext
            return BlockingRunner.run(BlockingTransactionBlock(context, db, inTransaction, readOnly, block, null))
        }

        /**
         * Multiplies dp by the display density and rounds to the nearest integer, with ties going
         * up. Density 2.0 turns 5dp into 10px; density 1.5 turns 3dp into 4.5 and then 5px.
         */
        @JvmStatic
        fun dpToPx(dp: Int, context: Context): Int {
            // A density of 0 gives 0.
            return if (context.resources.displayMetrics.density == 0f) 0 else (dp * (context.resources.displayMetrics.density)).roundToInt()
        }

        /**
         * Binary search over an ascending array. It returns the index of timestamp when present,
         * otherwise -(insertion point + 1), so a negative result means a miss and the insertion
         * point is -result - 1. Example: for 25 in [10, 20, 30], i moves to 2 after comparing 20,
         * the upper bound drops to 1 after comparing 30, and -3 is returned. An empty array gives
         * -1.
         */
        @JvmStatic
        fun binarySearchIndex(n: LongArray, timestamp: Long): Int {
            var length = n.size - 1
            var i = 0
            while (i <= length) {
                // Infix ushr binds more loosely than +, so this is (length + i) ushr 1. The
                // unsigned shift keeps the midpoint non-negative even if the sum passes
                // Int.MAX_VALUE.
                val j = length + i ushr 1
                val v = n[j]
                if (timestamp > v) {
                    i = j + 1
                } else {
                    if (timestamp >= v) return j
                    length = j - 1
                }
            }
            return -(i + 1)
        }

        /**
         * Works out the buffer size and upstream for sharing a flow with the given replay. By
         * default the extra buffer is the room DEFAULT_CAPACITY leaves after replay: with replay 3
         * it is DEFAULT_CAPACITY - 3, and with replay at or above DEFAULT_CAPACITY it is 0. A
         * BufferedFlow with a source is unwrapped, and its own overflow policy and context are
         * used.
         */
        @JvmStatic
        fun withBufferSize(flow: DataFlow, replay: Int): SharingConfig {
            val defaultCapacity = ChannelDefaults.DEFAULT_CAPACITY
            var capacity = (if (replay >= defaultCapacity) replay else defaultCapacity) - replay
            if (flow is BufferedFlow) {
                val source: DataFlow? = flow.sourceFlow()
                if (source != null) {
                    val overflow = flow.overflow
                    val bufferCapacity: Int = flow.capacity
                    // Any capacity other than -3, -2 and 0 replaces the default. For those three
                    // values, a SUSPEND policy keeps the default except that 0 forces 0. Any other
                    // policy gets 1 when replay is 0, and 0 otherwise.
                    if (bufferCapacity != -3 && bufferCapacity != -2 && bufferCapacity != 0) {
                        capacity = bufferCapacity
                    } else if (overflow == OverflowPolicy.SUSPEND) {
                        if (bufferCapacity == 0) {
                            capacity = 0
                        }
                    } else if (replay == 0) {
                        capacity = 1
                    } else {
                        capacity = 0
                    }
                    return SharingConfig(
                        capacity,
                        overflow,
                        source,
                        flow.context
                    )
                }
            }
            return SharingConfig(
                capacity,
                OverflowPolicy.SUSPEND,
                flow,
                EmptyCoroutineContext
            )
        }

        /**
         * Adds a duration to a saturating Long count in the given unit, where Long.MAX_VALUE and
         * Long.MIN_VALUE act as positive and negative infinity. Duration.toLong already clamps a
         * duration that does not fit the unit to one of those two values.
         */
        @JvmStatic
        fun addDurations(value: Long, duration: Duration, unit: DurationUnit): Long {
            val n = duration.toLong(unit)
            // ((x - 1) or 1) == Long.MAX_VALUE holds exactly for Long.MAX_VALUE and
            // Long.MIN_VALUE: MAX_VALUE - 1 has its low bit clear, and MIN_VALUE - 1 wraps to
            // MAX_VALUE. An infinite value absorbs any finite duration, and a negative xor means
            // the two infinities have opposite signs.
            return when {
                ((value - 1L) or 1L) == Long.MAX_VALUE -> {
                    // The value is already infinite.
                    if (duration.isInfinite() && (value xor n) < 0L) {
                        throw IllegalArgumentException("Summing infinities of different signs")
                    }
                    value
                }
                ((n - 1L) or 1L) == Long.MAX_VALUE -> {
                    // The duration overflows the unit: add it in two halves.
                    val half = duration / 2
                    // If even the halved duration still clamps in this unit, that clamped half, an
                    // infinity with the duration's sign, is the result and value is not used.
                    val halfInUnit = half.toLong(unit)
                    return if (((halfInUnit - 1L) or 1L) != Long.MAX_VALUE) {
                        addDurations(addDurations(value, half, unit), duration - half, unit)
                    } else {
                        halfInUnit
                    }
                }
                else -> {
                    // Overflow shows as a sum whose sign differs from both operands, which the xor
                    // test catches. Example: value Long.MAX_VALUE - 5 plus n 10 wraps negative,
                    // both xors are negative, and the result saturates to Long.MAX_VALUE because
                    // value is non-negative.
                    val sum: Long = value + n
                    if (((n xor sum) and (value xor sum)) < 0L) {
                        return if (value < 0L) Long.MIN_VALUE else Long.MAX_VALUE
                    }
                    sum
                }
            }
        }

        /**
         * Returns value - other as a Duration in unit. Overflow shows as a difference whose sign
         * differs from value's and matches other's. Then units finer than milliseconds split both
         * operands into whole milliseconds plus a remainder, so the Duration can hold a result
         * beyond the unit's Long range. Coarser units give an infinity instead.
         */
        @JvmStatic
        fun subtractDurations(value: Long, other: Long, unit: DurationUnit): Duration {
            val difference = value - other
            return if (((difference xor value) and (difference xor other).inv()) < 0L) {
                if (unit < DurationUnit.MILLISECONDS) {
                    // For NANOSECONDS unitsPerMilli is 1,000,000, so 2,500,000 ns splits into 2 ms
                    // and 500,000 ns. The millisecond parts and the remainders are subtracted
                    // separately and then added back as Durations.
                    val unitsPerMilli = CommonUtils.convertDurationUnit(1L, DurationUnit.MILLISECONDS, unit)
                    val millis = value / unitsPerMilli - other / unitsPerMilli
                    val remainder = value % unitsPerMilli - other % unitsPerMilli
                    return millis.toDuration(DurationUnit.MILLISECONDS) + remainder.toDuration(unit)
                } else {
                    // The wrapped difference has the opposite sign to the true one, so negating
                    // infinityOfSign of it gives the right infinity. Long.MAX_VALUE minus -1 wraps
                    // to Long.MIN_VALUE, which gives positive INFINITE.
                    return -infinityOfSign(difference)
                }
            } else {
                difference.toDuration(unit)
            }
        }

        @JvmStatic
        fun infinityOfSign(value: Long): Duration {
            // Zero counts as positive and maps to Duration.INFINITE.
            return if (value < 0L) -Duration.INFINITE else Duration.INFINITE
        }

        /**
         * Clears size information from a cue. Both size fields are reset to fixed extreme values,
         * and every AbsoluteSizeSpan and RelativeSizeSpan is removed; other spans stay as they
         * are.
         */
        @JvmStatic
        fun stripSizeSpans(textData: CueBuilder) {
            textData.textSize = -3.4028235E38f
            textData.textSizeType = Int.MIN_VALUE
            val text = textData.text
            if (text is Spanned) {
                // A Spanned that is not Spannable has no removeSpan, so it is first copied into a
                // SpannableString, which becomes the cue's text.
                if (text !is Spannable) {
                    textData.text = SpannableString.valueOf(text)
                }
                val spannable = textData.text as Spannable
                // getSpans with Any::class.java returns spans of every type, which is why the type
                // check follows.
                spannable.getSpans(0, spannable.length, Any::class.java).forEach { span ->
                    if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                        spannable.removeSpan(span)
                    }
                }
            }
        }

        @JvmStatic
        fun convertToPixels(
            sp: Long,
            lineHeight: Float,
            resources: Density
        ): Float {
            // Converts a text unit value to pixels. UNSPECIFIED falls back to lineHeight, SP goes
            // through the density's toPx, and EM is a multiple of lineHeight: 1.5em with a 20px
            // line gives 30px. Any other unit type gives NaN, which a caller can test with isNaN.
            if (TextUnits.isSame(sp, TextUnits.UNSPECIFIED)) return lineHeight
            val type = TextUnits.typeOf(sp)

            val x: Float = if (TextUnitTypes.isSame(type, TextUnitTypes.SP)) {
                resources.toPx(sp)
            } else if (TextUnitTypes.isSame(type, TextUnitTypes.EM)) {
                TextUnits.valueOf(sp) * lineHeight
            } else {
                Float.NaN
            }

            return x
        }

        @JvmStatic
        fun setPaintAlpha(
            paint: TextPaint,
            alpha: Float
        ) {
            // Maps a 0..1 opacity onto the paint's 0..255 alpha. NaN leaves the paint unchanged
            // and values outside the range are clamped. Rounding goes to the nearest integer: 0.5
            // gives 127.5 and so 128, while 1.2 gives 255.
            if (alpha.isNaN()) return
            val constrainedAlpha: Float = if (alpha < 0) {
                0f
            } else if (alpha > 1f) {
                1f
            } else {
                alpha
            }
            val rounded = (constrainedAlpha * 255).roundToInt()
            paint.alpha = rounded
        }

        @JvmStatic
        fun convertToPixelsLegacy(
            sp: Long,
            lineHeight: Float,
            resources: Density
        ): Float {
            // Unlike convertToPixels, this has no UNSPECIFIED shortcut. At font scales up to 1.05,
            // SP returns the plain toPx result. Above that, the size is taken as a ratio to the
            // line height in sp and multiplied back onto lineHeight: 20sp against a line height
            // whose toSp value is 30 gives 20 / 30 times lineHeight. EM multiplies its value by
            // lineHeight; other units give NaN.
            val type = TextUnits.typeOf(sp)

            val scale: Float
            if (TextUnitTypes.isSame(type, TextUnitTypes.SP)) {
                if (!(resources.fontScale > 1.05)) {
                    return resources.toPx(sp)
                }
                val lineHeightSp = resources.toSp(lineHeight)
                scale = TextUnits.valueOf(sp) / TextUnits.valueOf(lineHeightSp)
            } else {
                if (!TextUnitTypes.isSame(type, TextUnitTypes.EM)) {
                    return Float.NaN
                }
                scale = TextUnits.valueOf(sp)
            }

            return scale * lineHeight
        }

        @JvmStatic
        fun applyLocaleSpan(
            spannable: Spannable,
            langTag: AppLocaleList?,
            start: Int,
            end: Int
        ) {
            // A null list adds no span. From API 24 a LocaleSpan can carry a whole locale list, so
            // all locales are passed in order. Earlier levels take one locale: the list's first,
            // or the current app locale when the list is empty.
            val listTag: AppLocaleList = langTag ?: return
            val localeSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val list = listTag.locales.map { locale ->
                    locale.platformLocale
                }.toTypedArray()

                LocaleSpans.createLocaleSpan(LocaleSpans.createLocaleList(*list))
            } else {
                val locale = if (listTag.locales.isEmpty()) {
                    AppLocales.current()
                } else {
                    listTag.first()
                }
                LocaleSpan(locale.platformLocale)
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the span.
            spannable.setSpan(localeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        fun applyFontSize(
            spannable: Spannable,
            fontSize: Long,
            resources: Density,
            start: Int,
            end: Int
        ) {
            // SP sizes become an AbsoluteSizeSpan in whole pixels, where false marks the size as
            // px rather than dip. EM sizes become a RelativeSizeSpan that scales the surrounding
            // size, so 1.5em gives RelativeSizeSpan(1.5). Any other unit adds no span.
            val type = TextUnits.typeOf(fontSize)

            if (TextUnitTypes.isSame(type, TextUnitTypes.SP)) {
                val fontSizeInPx = resources.toPx(fontSize).roundToInt()
                spannable.setSpan(AbsoluteSizeSpan(fontSizeInPx, false), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (TextUnitTypes.isSame(type, TextUnitTypes.EM)) {
                spannable.setSpan(RelativeSizeSpan(TextUnits.valueOf(fontSize)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        @JvmStatic
        fun applyForegroundColor(
            spannable: Spannable,
            color: Long,
            start: Int,
            end: Int
        ) {
            if (color != 16L) { // Color is not unspecified
                spannable.setSpan(ForegroundColorSpan(ColorConversions.toArgb(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        @JvmStatic
        fun setSpanObject(
            spannable: Spannable,
            span: Any,
            start: Int,
            end: Int
        ) {
            spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        fun scaleByMode(mode: Int, screenW: Int, screenH: Int, multiplier: Float): Float {
            // Resolves a size relative to the screen. Mode 0 scales the multiplier by screen
            // height, 1 by width, and 2 returns the multiplier unchanged. Any other mode, or a
            // multiplier already equal to -Float.MAX_VALUE, returns -Float.MAX_VALUE. Example:
            // mode 1, width 1080 and multiplier 0.5 give 540.
            if (multiplier == -3.4028235E+38f) return -3.4028235E+38f
            val base = when (mode) {
                0 -> screenH.toFloat()
                1 -> screenW.toFloat()
                2 -> return multiplier
                else -> return -3.4028235E+38f
            }
            return multiplier * base
        }

        @JvmStatic
        fun toPaintCap(cap: Int): Paint.Cap {
            // Unknown cap codes fall back to BUTT, the same as an explicit BUTT.
            return if (StrokeCaps.isSame(cap, StrokeCaps.BUTT)) {
                Paint.Cap.BUTT
            } else if (StrokeCaps.isSame(cap, StrokeCaps.ROUND)) {
                Paint.Cap.ROUND
            } else if (StrokeCaps.isSame(cap, StrokeCaps.SQUARE)) {
                Paint.Cap.SQUARE
            } else {
                Paint.Cap.BUTT
            }
        }

        @JvmStatic
        fun toPaintJoin(join: Int): Paint.Join {
            // Unknown join codes fall back to MITER, the same as an explicit MITER.
            return if (StrokeJoins.isSame(join, StrokeJoins.MITER)) {
                Paint.Join.MITER
            } else if (StrokeJoins.isSame(join, StrokeJoins.ROUND)) {
                Paint.Join.ROUND
            } else if (StrokeJoins.isSame(join, StrokeJoins.BEVEL)) {
                Paint.Join.BEVEL
            } else {
                Paint.Join.MITER
            }
        }

        @JvmStatic
        fun stringifyValues(map: Map<*, *>): LinkedHashMap<Any?, String> {
            // Keeps keys and their iteration order and replaces each value with its toString. A
            // null value becomes the string "null" through the nullable toString extension.
            val result = LinkedHashMap<Any?, String>(Capacities.mapCapacity(map.size))
            for ((key, value) in map) {
                result[key] = value.toString()
            }
            return result
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun runOnMainImmediate(lifecycle: F_2, task: LifecycleTask): Any? {
            // Main.immediate runs the block without a new dispatch when the caller is already on
            // the main thread, and otherwise suspends until the main thread has run it. The U_2
            // instance built from lifecycle and task is cast to the suspend block type that
            // withContext expects.
            return withContext(
                Dispatchers.Main.immediate,
                U_2(lifecycle, task, null) as suspend CoroutineScope.() -> Any?
            )
        }

        @JvmStatic
        fun decodeWithDiscriminator(
            json: JsonFormat,
            discriminator: String,
            element: JsonObjectElement,
            deserializer: ValueDeserializer
        ): Any? {
            // The TreeDecoder is given the discriminator key along with the element and the
            // deserializer's descriptor, and decodeValue produces the result.
            return TreeDecoder(json, element, discriminator, deserializer.descriptor).decodeValue(deserializer)
        }

        @JvmStatic
        fun buildEnvironmentData(
            adRequest: AdRequestInfo,
            session: SessionInfo,
            eventDetail: String?,
            privacyApi: PrivacyApi,
            adFormat: String?
        ): EnvironmentData {
            // Builds a snapshot of device and session facts for tracking, and returns an empty
            // EnvironmentData when EnvironmentManager is not initialized. Battery, orientation,
            // storage, memory, volume, ringer mode and audio output each have their own try. A
            // failure logs and falls back to -1, false, an empty BatteryInfo or a fixed message,
            // while the other probes still run.
            if (!EnvironmentManager.isInitialized) {
                SdkLog.logError("EnvironmentManager not initialized. Call EnvironmentManager.init() first.")
                return EnvironmentData()
            }
            val context = EnvironmentManager.context
            // Output device: 0 built-in speaker, 1 wired headphones, 2 Bluetooth A2DP, 3 otherwise.
            var audioOutput = 3
            val battery: BatteryInfo = try {
                if (context == null) {
                    BatteryInfo()
                } else {
                    // The service name "batterymanager" is the value of Context.BATTERY_SERVICE,
                    // and the capacity property is the remaining charge in percent.
                    val manager = context.getSystemService("batterymanager") as BatteryManager
                    val level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val charging = manager.isCharging
                    BatteryInfo(level, charging)
                }
            } catch (e: Exception) {
                SdkLog.logException("Cannot create environment device battery for tracking", e)
                BatteryInfo()
            }
            var orientation = "Cannot retrieve orientation"
            try {
                if (!EnvironmentManager.isInitialized) {
                    SdkLog.logError("EnvironmentManager not initialized. Call init() first.")
                }
                val displayState = EnvironmentManager.displayState
                if (displayState != null) {
                    // The mapped case number selects portrait for 1 to 4 and landscape for 5 to 8.
                    // Any other number throws, and the catch below turns that into a log entry, so
                    // the default message stays as the orientation.
                    val screenOrientation = io.bidmachine.c0_2.a(context, displayState)
                    orientation = when (OrientationMappings.CASES[screenOrientation.ordinal]) {
                        1, 2, 3, 4 -> "portrait"
                        5, 6, 7, 8 -> "landscape"
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            } catch (e: Exception) {
                SdkLog.logException("Cannot retrieve orientation", e)
            }
            val availableStorage: Long = if (context == null) {
                -1L
            } else {
                try {
                    // Free space is measured for a hidden directory under the app cache directory.
                    // StatFs throws when the path cannot be examined, and -1 is then reported.
                    val path = "${context.cacheDir}/.chartboost"
                    StatFs(path).availableBytes
                } catch (e: Exception) {
                    SdkLog.logException("Cannot create environment device storage for tracking", e)
                    -1L
                }
            }
            val freeMemoryMb: Long = try {
                val runtime = Runtime.getRuntime()
                // Free heap in MiB is the room left up to maxMemory after what is in use. With max
                // 512 MiB, total 200 MiB and free 50 MiB, 150 MiB are in use and 362 is returned.
                val usedMemory = runtime.totalMemory() - runtime.freeMemory()
                (runtime.maxMemory() - usedMemory) / 1048576L
            } catch (e: Exception) {
                SdkLog.logException("Cannot create environment runtime for tracking", e)
                -1L
            }
            val volume: Int = if (context == null) {
                -1
            } else {
                try {
                    val manager = context.getSystemService("audio") as AudioManager
                    val streamVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val streamMaxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    // Volume is the music stream level as a truncated percentage, so 7 of 15 gives
                    // 46. A zero maximum gives -1 instead of dividing by zero.
                    if (streamMaxVolume > 0) {
                        (streamVolume.toFloat() / streamMaxVolume * 100).toInt()
                    } else {
                        -1
                    }
                } catch (e: Exception) {
                    SdkLog.logException("Cannot create environment audio for tracking", e)
                    -1
                }
            }
            val isMuted: Boolean = if (context == null) {
                false
            } else {
                try {
                    val manager = context.getSystemService("audio") as AudioManager
                    // Any ringer mode other than normal, such as silent or vibrate, counts as
                    // muted.
                    manager.ringerMode != AudioManager.RINGER_MODE_NORMAL
                } catch (e: Exception) {
                    SdkLog.logException("Cannot create environment audio for tracking", e)
                    false
                }
            }
            try {
                if (context != null) {
                    val manager = context.getSystemService("audio") as AudioManager
                    // Only the first output device in the returned array decides the audio output
                    // code.
                    val devices = manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                    if (devices.size != 0) {
                        when (devices[0].type) {
                            2 -> audioOutput = 0
                            4 -> audioOutput = 1
                            8 -> audioOutput = 2
                        }
                    }
                }
            } catch (e: Exception) {
                SdkLog.logException("Cannot create environment audio output for tracking", e)
            }
            // A missing session id, consent value or location falls back to fixed placeholder text
            // rather than null.
            val sessionId = session.sessionId ?: "session not ready"
            EnvironmentManager.ensureLoaded()
            val appIdentifier = EnvironmentManager.appIdentifier
            val gdpr = privacyApi.getStandard("gdpr")?.consent?.toString() ?: "gdpr not available"
            val ccpa = privacyApi.getStandard("us_privacy")?.consent?.toString() ?: "ccpa not available"
            val coppa = privacyApi.getStandard("coppa")?.consent?.toString() ?: "coppa not available"
            val lgpd = privacyApi.getStandard("lgpd")?.consent?.toString() ?: "lgpd not available"
            if (!EnvironmentManager.isInitialized) {
                SdkLog.logError("EnvironmentManager not initialized. Call init() first.")
            }
            val location = adRequest.location ?: adRequest.defaultLocation ?: "unknown"
            // ensureLoaded runs again before each EnvironmentManager property read that follows.
            EnvironmentManager.ensureLoaded()
            val deviceMake = EnvironmentManager.deviceMake
            EnvironmentManager.ensureLoaded()
            val deviceModel = EnvironmentManager.deviceModel
            EnvironmentManager.ensureLoaded()
            val osVersion = EnvironmentManager.osVersion
            EnvironmentManager.ensureLoaded()
            val osName = EnvironmentManager.osName
            EnvironmentManager.ensureLoaded()
            val carrierName = EnvironmentManager.carrierName
            EnvironmentManager.ensureLoaded()
            val deviceLanguage = EnvironmentManager.deviceLanguage
            EnvironmentManager.ensureLoaded()
            val timezone = EnvironmentManager.timezone
            // uptimeMillis counts milliseconds since boot, not counting deep sleep.
            val uptimeMillis = SystemClock.uptimeMillis()
            return EnvironmentData(
                sessionId, session.sessionCount, adFormat, appIdentifier, "9.10.2", false,
                gdpr, ccpa, coppa, lgpd, location, deviceMake, deviceModel, osVersion, osName,
                carrierName, deviceLanguage, timezone, eventDetail, orientation, battery.level,
                battery.isCharging, volume, isMuted, audioOutput, availableStorage, freeMemoryMb,
                session.impressionCount, session.clickCount, session.completionCount,
                session.sessionDuration, uptimeMillis
            )
        }

        @JvmStatic
        fun parseCreative(linEl: Element, core: VastParseContext): Icon {
            // Parses an XML icon element into an Icon, looking only at direct children in document
            // order. StaticResource, IFrameResource and HTMLResource children become resources
            // when their trimmed text is non-empty. IconClicks goes to parseIconClicks. Each
            // IconViewTracking URL is also appended to core.trackingEvents as an "iconView" event
            // under core.creativeId, so parsing changes the shared context.
            val staticAssetNodes = ArrayList<Element>()
            val staticChildNodes = linEl.childNodes
            for (index in 0 until staticChildNodes.length) {
                val node = staticChildNodes.item(index)
                if (node is Element && node.nodeName == "StaticResource") {
                    staticAssetNodes.add(node)
                }
            }

            // A missing or blank creativeType becomes null, while the resource is still kept as
            // long as its trimmed text is non-empty.
            val textAssets: List<StaticResource> =
                staticAssetNodes.mapNotNull { staticResourceElement: Element ->
                    val creativeType: String? =
                        if (staticResourceElement.hasAttribute("creativeType")) {
                            staticResourceElement.getAttribute("creativeType").trim()
                                .takeIf { creativeTypeStr: String ->
                                    creativeTypeStr.isNotEmpty()
                                }
                        } else {
                            null
                        }

                    val url: String? = staticResourceElement.textContent?.trim()
                        ?.takeIf { urlStr: String -> urlStr.isNotEmpty() }

                    if (url != null) StaticResource(creativeType, url) else null
                }

            // The same direct-child scan runs once per element name, so each resource list keeps
            // its own document order.
            val iframeNodes = ArrayList<Element>()
            val iframeChildNodes = linEl.childNodes
            for (index in 0 until iframeChildNodes.length) {
                val node = iframeChildNodes.item(index)
                if (node is Element && node.nodeName == "IFrameResource") {
                    iframeNodes.add(node)
                }
            }

            val iframeAssets: List<IFrameResource> =
                iframeNodes.mapNotNull { iframeElement: Element ->
                    val url: String? = iframeElement.textContent?.trim()?.takeIf { it.isNotEmpty() }
                    if (url != null) IFrameResource(url) else null
                }

            val htmlNodes = ArrayList<Element>()
            val htmlChildNodes = linEl.childNodes
            for (index in 0 until htmlChildNodes.length) {
                val node = htmlChildNodes.item(index)
                if (node is Element && node.nodeName == "HTMLResource") {
                    htmlNodes.add(node)
                }
            }

            val htmlAssets: List<HtmlResource> =
                htmlNodes.mapNotNull { htmlElement: Element ->
                    val url: String? = htmlElement.textContent?.trim()?.takeIf { it.isNotEmpty() }
                    if (url != null) HtmlResource(url) else null
                }

            val iconClicksElement: Element? =
                XmlElements.childElement(linEl, "IconClicks")
            val iconClicks: IconClicks? = if (iconClicksElement != null) {
                parseIconClicks(iconClicksElement)
            } else {
                null
            }

            val iconViewUrls: List<String> =
                XmlElements.childTexts(linEl, "IconViewTracking")
            iconViewUrls.forEach { url: String ->
                val trackingEvent: TrackingEvent = TrackingEvent(
                    "iconView",
                    url,
                    core.creativeId
                )
                // Events are appended, so parsing the same element twice records each view URL
                // twice in the shared context.
                core.trackingEvents.add(trackingEvent)
            }

            // Attributes are copied as strings. Width and height become null when they are absent
            // or not integers, so width="abc" gives a null width.
            val creative: Icon = Icon(
                XmlElements.attribute(linEl, "program"),
                XmlElements.attribute(linEl, "width")?.let { widthStr: String -> widthStr.toIntOrNull() },
                XmlElements.attribute(linEl, "height")?.let { heightStr: String -> heightStr.toIntOrNull() },
                XmlElements.attribute(linEl, "xPosition"),
                XmlElements.attribute(linEl, "yPosition"),
                XmlElements.attribute(linEl, "duration"),
                XmlElements.attribute(linEl, "offset"),
                XmlElements.attribute(linEl, "apiFramework"),
                XmlElements.attribute(linEl, "pxratio"),
                XmlElements.attribute(linEl, "altText"),
                XmlElements.attribute(linEl, "hoverText"),
                textAssets,
                iframeAssets,
                htmlAssets,
                iconClicks,
                iconViewUrls
            )
            return creative
        }

        /**
         * Returns null when there is no click-through, no click tracking and no usable fallback
         * image, so callers see a missing IconClicks rather than an empty one. A fallback image is
         * kept only when it has a StaticResource with non-empty text; its width, height and alt
         * text may each be null.
         */
        private fun parseIconClicks(iconEl: Element): IconClicks? {
            val clickThrough: String? = XmlElements.childText(iconEl, "IconClickThrough")
            val clickTrackings: List<String> =
                XmlElements.childTexts(iconEl, "IconClickTracking")
            val fallbackImages: MutableList<IconClickFallbackImage> = mutableListOf()

            val fallbackContainerElement: Element? =
                XmlElements.childElement(iconEl, "IconClickFallbackImages")
            if (fallbackContainerElement != null) {
                val fallbackImageElements: List<Element> =
                    XmlElements.childElements(fallbackContainerElement, "IconClickFallbackImage")

                fallbackImageElements.forEach { fallbackEl: Element ->
                    val width: Int? =
                        XmlElements.attribute(fallbackEl, "width")?.let { dimension: String -> dimension.toIntOrNull() }
                    val height: Int? =
                        XmlElements.attribute(fallbackEl, "height")?.let { dimension: String -> dimension.toIntOrNull() }
                    val altText: String? = XmlElements.childText(fallbackEl, "AltText")

                    var staticResource: StaticResource? = null
                    val staticEl: Element? =
                        XmlElements.childElement(fallbackEl, "StaticResource")

                    if (staticEl != null) {
                        val creativeType: String? =
                            if (staticEl.hasAttribute("creativeType")) {
                                staticEl.getAttribute("creativeType").trim()
                                    .takeIf { creativeTypeStr: String ->
                                        creativeTypeStr.isNotEmpty()
                                    }
                            } else {
                                null
                            }

                        val url: String? = staticEl.textContent?.trim()
                            ?.takeIf { urlStr: String -> urlStr.isNotEmpty() }
                        if (url != null) {
                            staticResource = StaticResource(
                                creativeType,
                                url
                            )
                        }
                    }

                    val fallbackImage: IconClickFallbackImage? = if (staticResource != null) {
                        IconClickFallbackImage(
                            width,
                            height,
                            altText,
                            staticResource
                        )
                    } else {
                        null
                    }
                    if (fallbackImage != null) {
                        fallbackImages.add(fallbackImage)
                    }
                }
            }

            return if (clickThrough == null && clickTrackings.isEmpty() && fallbackImages.isEmpty()) {
                null
            } else {
                IconClicks(
                    clickThrough,
                    clickTrackings,
                    fallbackImages
                )
            }
        }

        @JvmStatic
        fun fitVideoSurface(view: SurfaceView?, videoWidth: Int, videoHeight: Int, width: Int, height: Int) {
            // Fits the video inside width by height at its own aspect ratio, centred in a
            // FrameLayout. The smaller scale factor limits the fit. Video 1920×1080 in 1000×1000
            // has a width scale of 0.52 and a height scale of 0.93, so the width stays 1000 and
            // the height becomes 1000 / 1.78, about 562.
            if (view != null) {
                val widthScale = width.toFloat() / videoWidth
                val heightScale = height.toFloat() / videoHeight
                val aspectRatio = videoWidth.toFloat() / videoHeight
                val layoutParams = view.layoutParams as? FrameLayout.LayoutParams
                if (layoutParams != null) {
                    if (widthScale > heightScale) {
                        layoutParams.width = (height * aspectRatio).toInt()
                        layoutParams.height = height
                    } else {
                        layoutParams.width = width
                        layoutParams.height = (width / aspectRatio).toInt()
                    }
                    layoutParams.gravity = Gravity.CENTER
                }
                view.layoutParams = layoutParams
            }
        }

        @JvmStatic
        fun finishSetBuilder(builder: HashSetBuilder): HashSetBuilder {
            // Builds the backing collection. If it ended up empty, the shared EMPTY instance is
            // returned instead of the builder, so every empty result is the same object.
            val backing = builder.backing
            backing.build()
            return if (backing.size <= 0) HashSetBuilder.EMPTY else builder
        }

        @JvmStatic
        fun closeQuietly(source: StreamSource?) {
            // A null source is ignored, and only IOException is swallowed; other exceptions from
            // close still propagate.
            if (source != null) {
                try {
                    source.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun deleteFileTree(file: File): Boolean {
            // Deletes depth first: a directory is removed only after all its children were
            // deleted. Returns false for a missing path or any failure. A failure does not stop
            // the remaining children from being tried, because infix and on Booleans evaluates
            // both sides.
            var deleted = false
            if (file.exists()) {
                if (!file.isDirectory) {
                    deleted = file.delete()
                } else {
                    val files = file.listFiles()
                    var childrenDeleted = true
                    for (child in files) {
                        childrenDeleted = childrenDeleted and deleteFileTree(child)
                    }
                    if (childrenDeleted && file.delete()) {
                        deleted = true
                    }
                }
            }
            return deleted
        }

        @JvmStatic
        fun dropFtsContentSyncTriggers(connection: SqlConnection) {
            // All trigger names are collected first and only then dropped, so the SELECT statement
            // is finished and closed by use before the schema changes. Only names with the
            // room_fts_content_sync_ prefix are dropped, and IF EXISTS lets a repeated call pass
            // without error.
            val triggers = buildList {
                connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
                    while (statement.step()) {
                        add(statement.getText(0))
                    }
                }
            }
            for (trigger in triggers) {
                if (trigger.startsWith("room_fts_content_sync_")) {
                    SqlCommands.execSql(connection, "DROP TRIGGER IF EXISTS $trigger")
                }
            }
        }

        @JvmStatic
        fun requireNavigator(activity: Activity): Navigator {
            // The type check runs before NavigatorProvider.of, so a plain Activity fails with this
            // message.
            if (activity !is FragmentActivity) {
                throw IllegalStateException("Navigation can be used only with FragmentActivity")
            }
            return NavigatorProvider.of(activity)
        }

        /**
         * Returns the five bits of the value that start at the given shift.
         */
        @JvmStatic
        fun extractBits(offset: Int, len: Int): Int {
            // Here offset is the value being read and len is the shift: (0b1110_0000 shr 5) and
            // 0x1f gives 7. A shift of 32 or more wraps, because Int shr uses only the low five
            // bits of the count.
            return (offset shr len) and 0x1f
        }

        @JvmStatic
        fun lazyWithMode(mode: LazyThreadSafetyMode, initializer: () -> Any?): Lazy<Any?> {
            return lazy(mode, initializer)
        }

        @JvmStatic
        fun synchronizedLazy(initializer: () -> Any?): Lazy<Any?> {
            // lazy without a mode defaults to SYNCHRONIZED, so this matches lazyWithMode called
            // with that mode.
            return lazy(initializer)
        }

        @JvmStatic
        fun openUrl(context: Context, url: String?): Boolean {
            // Returns true only when startActivity returned without throwing; a null or empty URL
            // returns false at once. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity
            // start the activity.
            if (url != null && url.length != 0) {
                var opened: Boolean? = null
                try {
                    var intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // When no activity resolves the URL as given, the intent is rebuilt from its
                    // UTF-8 URL-decoded form and that intent is started. Any Throwable from
                    // decoding or starting, such as ActivityNotFoundException, leaves opened null.
                    if (!CommonUtils.canResolveIntent(context, intent)) {
                        // Retry with the decoded form of the URL.
                        val decodedUrl = URLDecoder.decode(url, Charsets.UTF_8.name())
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(decodedUrl))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        CommonUtils.canResolveIntent(context, intent)
                    }
                    context.startActivity(intent)
                    opened = true
                } catch (e: Throwable) {
                }
                return opened == true
            }
            return false
        }

        @JvmStatic
        fun parseNotificationContent(json: String?): NotificationContent? {
            // Parses a JSON object with a title, a subtitle and an actions array. Missing strings
            // become empty through optString, and a missing actions array gives no actions. Any
            // exception, including invalid or null JSON, makes the whole result null. Action types
            // match NotificationActionType names regardless of letter case, and unknown types are
            // dropped.
            return runCatching {
                val jsonObject = JSONObject(json)
                val title = jsonObject.optString("title")
                val subtitle = jsonObject.optString("subtitle")
                val actionsArray = jsonObject.optJSONArray("actions") ?: JSONArray()
                val actions = ArrayList<NotificationAction>()
                for (index in 0 until actionsArray.length()) {
                    val actionObject = actionsArray.getJSONObject(index)
                    val type = actionObject.optString("type")
                    val actionType = NotificationActionType.values().firstOrNull {
                        it.name.equals(type, ignoreCase = true)
                    }
                    if (actionType != null) {
                        val actionTitle = actionObject.optString("title")
                        val data = actionObject.optString("data")
                        // A missing or blank icon gives no bitmap. An icon that fails to decode
                        // also gives a null bitmap without dropping the action, because the inner
                        // runCatching handles that failure on its own.
                        val icon: String? = actionObject.optString("icon").takeIf { !it.isBlank() }
                        // The icon is a Base64 encoded image.
                        val bitmap = if (icon != null) {
                            runCatching {
                                val bytes = icon.toByteArray(Charsets.UTF_8)
                                val decoded = Base64Codec.decodeBase64(bytes)
                                if (decoded == null) null else BitmapFactory.decodeByteArray(decoded, 0, decoded.size)
                            }.getOrNull()
                        } else {
                            null
                        }
                        actions.add(NotificationAction(actionType, actionTitle, data, bitmap))
                    }
                }
                NotificationContent(title, subtitle, actions)
            }.getOrNull()
        }
    }

    open fun decode(inputBuffer: MetadataBuffer): DecodedMetadata {
        // data must be non-null, or !! throws. The check before the call means subclasses can
        // index the backing array with the same positions as the buffer.
        val buffer = inputBuffer.data!!

        // Only array-backed buffers that start at position zero are supported.
        Preconditions.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeFromBuffer(inputBuffer, buffer)
    }

    /**
     * decode calls this after its checks, passing inputBuffer together with its data buffer.
     */
    abstract fun decodeFromBuffer(inputBuffer: MetadataBuffer, buffer: ByteBuffer): DecodedMetadata
}
