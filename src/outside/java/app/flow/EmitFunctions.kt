package app.flow

import Gh.n_2
import kotlin.coroutines.Continuation

// Reference to n_2.emit, viewed as a plain function of (collector, value, continuation).
@Suppress("UNCHECKED_CAST")
internal val emitFun = n_2<Any?>::emit as Function3<n_2<Any?>, Any?, Continuation<Unit>, Any?>
