// Stand-in for the YSO Network SDK's entry point (com.ysocorp.ysonetwork), which no registry serves:
// ad services are not rebuilt, so the SDK starts at once and holds no bid signal.
package com.ysocorp.ysonetwork

import android.app.Application

object YsoNetwork {
    private var initialized = false

    @JvmStatic
    fun isInitialize() = initialized

    @JvmStatic
    fun initialize(application: Application) {
        initialized = true
    }

    @JvmStatic
    fun getSignal(): String? = null

    @JvmStatic
    fun getSdkVersion() = "0"
}
