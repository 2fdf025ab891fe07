/*
 * A singleton callback object; invoking it has no effect whatsoever.
 */
package com.ixtenix.felis.ads.dreambubble

object NoOpCallbackOne : () -> Unit {
    override fun invoke() {
    }
}
