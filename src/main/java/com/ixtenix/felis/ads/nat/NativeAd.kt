/*
 * Declares a native ad exposing only load with optional no-op callbacks.
 */
package com.ixtenix.felis.ads.nat

interface NativeAd {

    fun load(onSuccess: () -> Unit = {}, onFailure: () -> Unit = {})
}
