/*
 * Builds web views, ad views, seek maps and players, with a variant number fixed at construction
 * choosing which web view type is made. The player path copies five fields out of a PlayerConfig
 * into a DatabaseConfig. Several interface methods return fixed values or do nothing. The
 * companion holds a nullable shared instance and a static helper that deletes text around a caret
 * in an Editable, widening the range over any RendererSpan it touches.
 */
package app.ui

import conditions.Condition2
import factory.FactoryException
import factory.ViewFactory
import config.Player
import config.PlayerConfig
import config.PlayerFactory
import spans.RendererSpan
import database.DatabaseConfig
import ads.AdFormatHandler
import ads.AdLoadListener
import ads.AdSizeProvider
import ads.AdView
import app.ads.GestureWebView
import ads.PlacementType
import listeners.AdShowListener
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.text.Editable
import android.text.Selection
import android.webkit.WebView
import extractor.ConstantSeekMap
import extractor.SeekMap
import extractor.VideoCacheHelper
import text.TextSpan
import seeking.SeekMapFactory
import input.EditorConnection

open class AdViewFactory : ViewFactory, Condition2, SeekMapFactory, PlayerFactory, AdLoadListener, AdFormatHandler, AdSizeProvider, AdShowListener {

    /**
     * Read only by createWebView and createAdView to pick what to build.
     */
    @JvmField
    val variant: Int

    constructor(i: Int) {
        variant = i
    }

    constructor(other: AdViewFactory?, i: Int) {
        variant = i
    }

    override fun createWebView(context: Context): WebView {
        return when (variant) {
            // Variant 22 yields a GestureWebView; every other value yields a plain WebView.
            22 -> GestureWebView(context)
            else -> WebView(context)
        }
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun createAdView(context: Context, webView: WebView?, placementType: PlacementType): AdView {
        return when (variant) {
            22 -> AdView(context, webView, placementType)
            else -> AdView(context, webView, placementType)
        }
    }

    override fun createSeekMap(): SeekMap {
        return ConstantSeekMap(-9223372036854775807L)
    }

    /**
     * The config fields reach DatabaseConfig in the order context, tagString, tagSource,
     * isCacheEnabled, source, which differs from the order they are read.
     */
    override fun createPlayer(configuration: PlayerConfig): Player {
        val isCacheEnabled = configuration.isCacheEnabled
        val source = configuration.source
        val context = configuration.context
        val tagString = configuration.tagString
        val tagSource = configuration.tagSource
        return DatabaseConfig(context, tagString, tagSource, isCacheEnabled, source)
    }

    override fun getDefaultDelay(videoCacheHelper: VideoCacheHelper?): Long {
        // Returns -1 for any helper, null included.
        return -1
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageManager: PackageManager?, str: String?): Array<Signature?>? {
        // Flag 64 is PackageManager.GET_SIGNATURES; a null manager throws NullPointerException,
        // and an unknown package name throws NameNotFoundException to the caller.
        return packageManager!!.getPackageInfo(str, 64).signatures
    }

    fun isSpannableText(charSequence: CharSequence?): Boolean {
        // True only for TextSpan instances; null gives false.
        return charSequence is TextSpan
    }

    override fun startSeek(position: Long) {
    }

    override fun handleException(exception: FactoryException): Any {
        // Rethrows the given exception, so this never returns a value.
        throw exception
    }

    companion object {
        /**
         * Shared through the companion by every caller and may be null.
         */
        @JvmField
        var instance: AdViewFactory? = null

        /**
         * Deletes beforeLength units before and afterLength units after a caret, counted in code
         * points or in UTF-16 chars, and returns true only if text was removed.
         */
        @JvmStatic
        fun deleteSurroundingCodePoints(
            inputConnection: EditorConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            var deleted = false
            // A null editable or a negative length returns false with no edit.
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                var start = Selection.getSelectionStart(editable)
                var end = Selection.getSelectionEnd(editable)
                // Acts only on a collapsed selection; a range selection or a missing selection
                // returns false.
                if (start != -1 && end != -1 && start == end) {
                    if (inCodePoints) {
                        // Walk back over the code points before the cursor; -1 on a broken surrogate pair
                        var remaining = Math.max(beforeLength, 0)
                        val length = editable.length
                        // Example: text "a" plus one emoji (a surrogate pair), caret at 3,
                        // beforeLength 1: index 2 is a low surrogate and sets pendingPair, index 1
                        // is the high surrogate and completes one code point, so start becomes 1
                        // and the whole pair is covered.
                        if (start >= 0 && length >= start && remaining >= 0) {
                            var pendingPair = false
                            while (remaining != 0) {
                                start--
                                if (start < 0) {
                                    // Running past the text start mid-pair fails with -1;
                                    // otherwise start clamps to 0, so asking for more code points
                                    // than exist reaches the beginning.
                                    start = if (pendingPair) -1 else 0
                                    break
                                }
                                val c = editable[start]
                                if (pendingPair) {
                                    if (!Character.isHighSurrogate(c)) {
                                        start = -1
                                        break
                                    }
                                    remaining--
                                    pendingPair = false
                                } else if (!Character.isSurrogate(c)) {
                                    remaining--
                                } else if (Character.isHighSurrogate(c)) {
                                    start = -1
                                    break
                                } else {
                                    pendingPair = true
                                }
                            }
                        } else {
                            start = -1
                        }

                        // Walk forward over the code points after the cursor; -1 on a broken surrogate pair
                        var remainingAfter = Math.max(afterLength, 0)
                        val textLength = editable.length
                        if (end >= 0 && textLength >= end && remainingAfter >= 0) {
                            var pendingPair = false
                            while (remainingAfter != 0) {
                                if (end >= textLength) {
                                    // Running past the text end mid-pair fails with -1; otherwise
                                    // end clamps to the text length.
                                    end = if (pendingPair) -1 else textLength
                                    break
                                }
                                val c = editable[end]
                                if (pendingPair) {
                                    if (!Character.isLowSurrogate(c)) {
                                        end = -1
                                        break
                                    }
                                    remainingAfter--
                                    end++
                                    pendingPair = false
                                } else if (!Character.isSurrogate(c)) {
                                    remainingAfter--
                                    end++
                                } else if (Character.isLowSurrogate(c)) {
                                    end = -1
                                    break
                                } else {
                                    end++
                                    pendingPair = true
                                }
                            }
                        } else {
                            end = -1
                        }

                        // A broken surrogate pair on either side aborts with false and leaves the
                        // text unchanged.
                        if (start == -1 || end == -1) {
                            return deleted
                        }
                    } else {
                        // Counts chars, not code points, clamped to the text bounds; for example,
                        // caret 2 with beforeLength 5 gives start 0.
                        start = Math.max(start - beforeLength, 0)
                        end = Math.min(end + afterLength, editable.length)
                    }

                    val spans = editable.getSpans(start, end, RendererSpan::class.java)
                    // Text is deleted only when at least one RendererSpan overlaps the range; with
                    // none, the method returns false even though a range was computed.
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // Widens the range to each span's full extent so no RendererSpan is
                            // cut in half.
                            start = Math.min(spanStart, start)
                            end = Math.max(spanEnd, end)
                        }

                        // Clamps again because span bounds may lie outside the text.
                        val max = Math.max(start, 0)
                        val min = Math.min(end, editable.length)
                        // The batch edit brackets the delete so the input connection sees a single
                        // change.
                        inputConnection.beginBatchEdit()
                        editable.delete(max, min)
                        inputConnection.endBatchEdit()
                        deleted = true
                    }
                }
            }

            return deleted
        }

    }
}
