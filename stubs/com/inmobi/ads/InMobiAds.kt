// Stand-in for the InMobi SDK's ad classes (com.inmobi.ads), which no registry serves: ad services
// are not rebuilt, so every ad it loads fails with no fill through the SDK's own load-failure callback.
package com.inmobi.ads

import android.content.Context
import android.widget.FrameLayout
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.ads.listeners.InterstitialAdEventListener

class AdMetaInfo

class InMobiAdRequestStatus(val statusCode: StatusCode) {
    enum class StatusCode { NO_ERROR, NO_FILL }

    val message: String
        get() = statusCode.name
}

class InMobiInterstitial(context: Context, placementId: Long, private val listener: InterstitialAdEventListener) {
    fun load(response: ByteArray) {
        listener.onAdLoadFailed(this, InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL))
    }

    fun setExtras(extras: Map<String, String>) {}

    fun show() {}
}

class InMobiBanner(context: Context, placementId: Long) : FrameLayout(context) {
    private var listener: BannerAdEventListener? = null

    fun setExtras(extras: Map<String, String>) {}

    fun setBannerSize(width: Int, height: Int) {}

    fun setEnableAutoRefresh(enabled: Boolean) {}

    fun setListener(listener: BannerAdEventListener) {
        this.listener = listener
    }

    fun load(response: ByteArray) {
        listener?.onAdLoadFailed(this, InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL))
    }

    fun destroy() {}
}
