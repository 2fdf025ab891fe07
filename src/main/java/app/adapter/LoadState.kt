/*
 * Closed set of load states: Wrapped carries any optional payload, TextPair two optional strings.
 */
package app.adapter

sealed class LoadState {
    class Wrapped(val payload: Any? = null) : LoadState()
    class TextPair(val first: String? = null, val second: String? = null) : LoadState()
}
