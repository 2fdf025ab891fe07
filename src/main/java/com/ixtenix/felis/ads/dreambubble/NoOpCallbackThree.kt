/*
 * A stateless singleton usable wherever a no-argument callback is required.
 */
package com.ixtenix.felis.ads.dreambubble

object NoOpCallbackThree : () -> Unit {
    override fun invoke() {
    }
}
