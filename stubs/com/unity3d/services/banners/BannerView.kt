// Stand-in for the Unity Ads SDK's banners (com.unity3d.services.banners), which no registry
// serves. Ad services are not rebuilt: every banner load fails with no fill through its listener.
package com.unity3d.services.banners

import android.app.Activity
import android.widget.FrameLayout

class UnityBannerSize(width: Int, height: Int)

enum class BannerErrorCode { NO_FILL }

class BannerErrorInfo(val errorMessage: String, val errorCode: BannerErrorCode)

class BannerView(activity: Activity, private val placementId: String, size: UnityBannerSize) : FrameLayout(activity) {

    interface IListener {
        fun onBannerLoaded(bannerAdView: BannerView)
        fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo)
    }

    var listener: IListener? = null

    fun load() {
        listener?.onBannerFailedToLoad(this, BannerErrorInfo("No fill for placement $placementId", BannerErrorCode.NO_FILL))
    }

    fun destroy() {
        removeAllViews()
    }
}
