/*
 * Adds to Banner a load call with optional no-op callbacks.
 */
package com.ixtenix.felis.ads.banner

interface AdjustableBanner : Banner {

    fun load(onSuccess: () -> Unit = {}, onFailure: () -> Unit = {})
}
