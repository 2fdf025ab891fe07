/*
 * Stateless helpers for the view package: two forward an error code and message to an ad listener,
 * one checks a code, two mix a hash with an offset and factor, and the rest build strings. Several
 * append helpers write into a StringBuilder the caller owns and return its full contents, so text
 * already in that builder comes back too.
 */
package app.view

import app.adapter.AdEventListener
import errors.AdError2
import java.util.UUID

/**
 * Reports an adapter's own errors to its listener: load failures through onAdLoadFailed and show
 * failures through onAdError, as the SDK listeners do.
 */
object CommonUtils {

    /**
     * Wraps the code and the possibly null message in one AdError2, so a warning reaches the
     * listener the same way a failed load does.
     */
    @JvmStatic
    fun reportWarning(code: Int, message: String?, listener: AdEventListener) {
        listener.onAdLoadFailed(AdError2(code, message))
    }

    @JvmStatic
    fun reportError(code: Int, message: String?, listener: AdEventListener) {
        listener.onAdError(AdError2(code, message))
    }

    fun validateCode(code: Int): Int {
        // Values 1 to 5 are returned unchanged, anything else throws.
        return when (code) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            else -> throw NullPointerException()
        }
    }

    /**
     * Int arithmetic wraps on overflow; for example "a" hashes to 97, so offset 3 and factor 31
     * give (97 + 3) * 31 = 3100.
     */
    fun combineHash(offset: Int, factor: Int, text: String): Int {
        return (text.hashCode() + offset) * factor
    }

    fun combineMapHash(map: MutableMap<*, *>, offset: Int, factor: Int): Int {
        return (map.hashCode() + offset) * factor
    }

    /**
     * Builds prefix, first, separator, second in that order; prefix "(", 3, separator ",", 4 gives
     * "(3,4".
     */
    @JvmStatic
    fun concatWithSeparators(first: Int, second: Int, prefix: String, separator: String): String {
        val builder = StringBuilder(prefix)
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        return builder.toString()
    }

    /**
     * capacity only sizes the initial buffer; the result equals text, and a negative capacity
     * throws NegativeArraySizeException.
     */
    fun concatPrefix(capacity: Int, text: String): String {
        return StringBuilder(capacity).append(text).toString()
    }

    fun concatIntSandwich(number: Int, prefix: String, suffix: String): String {
        val builder = StringBuilder(prefix)
        builder.append(number)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendIntAndString(number: Int, text: String, builder: StringBuilder): String {
        builder.append(number)
        builder.append(text)
        return builder.toString()
    }

    /**
     * toHexString gives the unsigned two's-complement form in lowercase, so 255 appends "ff" and
     * -1 appends "ffffffff".
     */
    fun appendHex(number: Int, builder: StringBuilder): String {
        builder.append(Integer.toHexString(number))
        return builder.toString()
    }

    /**
     * Returns a new random UUID string on every call, in the 36-character hyphenated form.
     */
    fun newUuidFor(ignored: String): String {
        return UUID.randomUUID().toString()
    }

    fun concatWithNumbers(prefix: String, first: Int, second: Int, separator: String, suffix: String): String {
        val builder = StringBuilder(prefix)
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        builder.append(suffix)
        return builder.toString()
    }

    fun concat(first: String, second: String): String {
        return first + second
    }

    fun concat3(first: String, second: String, third: String): String {
        val builder = StringBuilder(first)
        builder.append(second)
        builder.append(third)
        return builder.toString()
    }

    fun concat4(first: String, second: String, third: String, fourth: String): String {
        return first + second + third + fourth
    }

    fun appendFloatChar(builder: StringBuilder, number: Float, suffix: Char): String {
        builder.append(number)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendLongString(builder: StringBuilder, number: Long, suffix: String): String {
        builder.append(number)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendStringChar(builder: StringBuilder, text: String, suffix: Char): String {
        builder.append(text)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Returns the builder itself rather than a string, so it can be handed to the append helpers
     * above.
     */
    fun newBuilder(text: String): StringBuilder {
        return StringBuilder().append(text)
    }
}
