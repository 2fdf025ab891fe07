/*
 * Suspends until a ResultSource, cast to its suspending form, returns its result.
 */
package app.coroutine

import app.async.ResultSource
import app.async.SuspendingResultSource

suspend inline fun ResultSource.invokeSuspend(): Any? = (this as SuspendingResultSource).await()
