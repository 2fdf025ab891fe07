package app.flow

import Dh.K
import Gh.n_2
import Gh.w_2

// Coroutine block that hands its scope and [collector] to [block].
internal fun scopedCollect(block: w_2, collector: n_2<Any?>): suspend (K) -> Unit = { scope ->
    block.invoke(scope, collector)
}
