package app.adapter

import Ah.d_2

/**
 * Closed set of states, and both cases let every field stay null.
 */
sealed class LoadState {
    class Wrapped(val payload: d_2? = null) : LoadState()
    class TextPair(val first: String? = null, val second: String? = null) : LoadState()
}
