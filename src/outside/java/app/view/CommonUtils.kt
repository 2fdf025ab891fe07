/*
 * Top-level wrappers that run tasks with failures contained, parse bytes into an immutable list,
 * send codes or built messages to logging calls, and pass a code and message on to a reporter.
 */
package app.view

import com.google.common.collect.ImmutableList
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Any Throwable from onExecute, errors included, is handed to the task's b as is.
 */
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
	// The list is built only after D returns, so it holds whatever reached the builder by then.
	return Lf.b_2(builder.build())
}

fun logCodes(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
	Qe.B_2.I(first)
	Qe.B_2.I(second)
	Qe.B_2.I(third)
	Qe.B_2.I(fourth)
	Qe.B_2.I(fifth)
}

fun logIntMessage(number: Int, text: String) {
	// text comes first, then the number: "n=" and 5 log "n=5".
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
