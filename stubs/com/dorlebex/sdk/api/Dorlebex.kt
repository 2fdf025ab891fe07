// Stand-in for the Dorlebex ad SDK's entry point (com.dorlebex.sdk.api), which no registry serves:
// ad services are not rebuilt, so initialisation completes at once; every ad load fails with no
// fill (see ads/fullscreen/FullScreenAd.kt).
package com.dorlebex.sdk.api

import android.app.Activity

object Dorlebex {
    private var initialised = false

    @JvmStatic
    fun isInitialised(): Boolean = initialised

    @JvmStatic
    fun initialize(activity: Activity, publisherId: String, securityToken: String, listener: SDKInitializationListener) {
        initialised = true
        listener.onInitSuccess()
    }
}

interface SDKInitializationListener {
    fun onInitSuccess()
    fun onInitError(error: String)
}
