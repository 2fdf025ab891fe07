// Stand-in for the YSO Network SDK's entry point (com.ysocorp.ysonetwork), which no registry serves:
// ad services are not rebuilt, so the SDK starts at once, holds no bid signal and fills no ad: each
// load ends in its Load error, and a show with nothing loaded closes undisplayed.
package com.ysocorp.ysonetwork

import android.app.Activity
import android.app.Application
import com.ysocorp.ysonetwork.enums.YNEnumActionError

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

    @JvmStatic
    fun interstitialLoad(key: String, adMarkup: String, listener: YNManager.ActionLoad) {
        listener.onLoad(YNEnumActionError.Load)
    }

    @JvmStatic
    fun rewardedLoad(key: String, adMarkup: String, listener: YNManager.ActionLoad) {
        listener.onLoad(YNEnumActionError.Load)
    }

    @JvmStatic
    fun interstitialShow(key: String, listener: YNManager.ActionDisplay, activity: Activity) {
        listener.onClose(false, false)
    }

    @JvmStatic
    fun rewardedShow(key: String, listener: YNManager.ActionDisplay, activity: Activity) {
        listener.onClose(false, false)
    }

    @JvmStatic
    fun bannerLoad(key: String, adMarkup: String, listener: YNManager.ActionLoad) {
        listener.onLoad(YNEnumActionError.Load)
    }

    @JvmStatic
    fun bannerShow(key: String, listener: YNManager.ActionDisplay, activity: Activity) {
        listener.onClose(false, false)
    }
}
