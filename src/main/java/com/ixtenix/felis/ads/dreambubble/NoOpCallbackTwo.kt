/*
 * A singleton no-op callback; calling invoke returns immediately, doing nothing.
 */
package com.ixtenix.felis.ads.dreambubble

object NoOpCallbackTwo : () -> Unit {
    override fun invoke() {
    }
}
