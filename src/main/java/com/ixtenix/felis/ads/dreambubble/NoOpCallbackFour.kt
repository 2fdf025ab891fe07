/*
 * A singleton zero-argument callback whose invoke does nothing at all.
 */
package com.ixtenix.felis.ads.dreambubble

object NoOpCallbackFour : () -> Unit {
    override fun invoke() {
    }
}
