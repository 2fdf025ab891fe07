// Stand-in for the AppLovin MAX banner view of the AppLovin SDK (com.applovin:applovin-sdk), which no registry serves.
// Ad services are not rebuilt: every load fails with no fill (error 204) through the view's own listener, and the
// view stays empty.
package com.applovin.mediation.ads

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.NoFillError

class MaxAdView(private val adUnitId: String?, context: Context) : FrameLayout(context) {
    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {}

    fun setExtraParameter(key: String, value: String?) {}

    fun setLocalExtraParameter(key: String, value: Any?) {}

    fun stopAutoRefresh() {}

    fun loadAd() {
        listener?.onAdLoadFailed(adUnitId.orEmpty(), NoFillError)
    }

    fun destroy() {
        listener = null
    }
}
