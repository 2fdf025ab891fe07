package app.view

import com.google.common.collect.ImmutableList
import kotlin.jvm.internal.DefaultConstructorMarker
import java.util.UUID

fun executeSafely(task: Lg.e_2, input: Any?) {
	// a failure of the error handler itself is ignored
	try { task.onExecute(input) } catch (e: Throwable) { try { task.b(e) } catch (ex: Throwable) { } }
}

fun runSafely(task: Lg.f_2) {
	try { task.t() } catch (e: Throwable) { try { task.b(e) } catch (ex: Throwable) { } }
}

fun parseToList(parser: Lf.n_2, data: ByteArray, length: Int): Lf.b_2 {
	val builder = ImmutableList.builder<Any?>()
	val options = Lf.m_2.c
	parser.D(data, 0, length, options, Lf.k_2(builder, 0))
	return Lf.b_2(builder.build())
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

fun combineHash(offset: Int, factor: Int, text: String): Int {
	// Overflow wraps. For example, "ab" hashes to 3105, and with offset 1 and factor 31 this gives
	// 3106 * 31 = 96286.
	return (text.hashCode() + offset) * factor
}

fun combineMapHash(map: MutableMap<*, *>, offset: Int, factor: Int): Int {
	return (map.hashCode() + offset) * factor
}

/**
 * No trailing separator is added. For example, (3, 4, "[", ",") gives "[3,4".
 */
fun concatWithSeparators(first: Int, second: Int, prefix: String, separator: String): String {
	val builder = StringBuilder(prefix)
	builder.append(first)
	builder.append(separator)
	builder.append(second)
	return builder.toString()
}

fun concatPrefix(capacity: Int, text: String): String {
	// capacity only sizes the buffer and never truncates text.
	return StringBuilder(capacity).append(text).toString()
}

fun concatIntSandwich(number: Int, prefix: String, suffix: String): String {
	val builder = StringBuilder(prefix)
	builder.append(number)
	builder.append(suffix)
	return builder.toString()
}

/**
 * This mutates builder and returns all of its contents, not just the appended part.
 */
fun appendIntAndString(number: Int, text: String, builder: StringBuilder): String {
	builder.append(number)
	builder.append(text)
	return builder.toString()
}

fun appendHex(number: Int, builder: StringBuilder): String {
	// Negative numbers print as two's complement, so -1 gives "ffffffff".
	builder.append(Integer.toHexString(number))
	return builder.toString()
}

fun newUuidFor(ignored: String): String {
	// A new random UUID is returned on every call.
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

fun newBuilder(text: String): StringBuilder {
	return StringBuilder().append(text)
}

fun logCodes(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
	Qe.B_2.I(first)
	Qe.B_2.I(second)
	Qe.B_2.I(third)
	Qe.B_2.I(fourth)
	Qe.B_2.I(fifth)
}

fun logIntMessage(number: Int, text: String) {
	// The number is appended after text, so ("n=", 5) logs "n=5".
	Qe.a_2.A(StringBuilder(text).append(number).toString())
}

fun reportError(code: Int, message: String, reporter: wa.b_2) {
	reporter.b(P4.a_2(code, message))
}

fun invokeWithMarker(value: Ah.d_2, flags: Int, marker: DefaultConstructorMarker?, callback: Fh.s0_2) {
	callback.invoke(wa.g_2.b_2(value, flags))
}

fun logMessage(first: String, second: String) {
	Qe.a_2.A(StringBuilder(first).append(second).toString())
}

fun reportWarning(code: Int, message: String, reporter: wa.b_2) {
	reporter.h(xa.a_2(code, message))
}
