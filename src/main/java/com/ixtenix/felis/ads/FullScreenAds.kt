/*
 * Declares a full-screen ad that loads with optional callbacks, shows with result and event
 * callbacks, and reports readiness.
 */
package com.ixtenix.felis.ads

import android.content.Context
import feature.Feature

interface FullScreenAds : Feature<Context> {

    fun load(onSuccess: () -> Unit = {}, onFailure: () -> Unit = {})

    /**
     * Returns a Boolean, and every callback defaults to a no-op.
     */
    fun show(
        onError: (String) -> Unit = { _ -> },
        onResult: (String, Boolean) -> Unit = { _, _ -> },
        onEvent: (String) -> Unit = {}
    ): Boolean

    suspend fun isReady(): Boolean
}
