// Stand-in for the Chartboost SDK entry point (com.chartboost.sdk.Chartboost), which no registry
// serves: ad services are not rebuilt, so start completes at once and the data-use consents it is
// given go to no ad server; every ad's cache fails with no fill (see ads/Ads.kt).
package com.chartboost.sdk

import android.content.Context
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.privacy.model.DataUseConsent

object Chartboost {
    private var started = false

    @JvmStatic
    fun addDataUseConsent(context: Context, consent: DataUseConsent) {
    }

    @JvmStatic
    fun isSdkStarted(): Boolean = started

    @JvmStatic
    fun startWithAppId(context: Context, appId: String, appSignature: String, onStarted: StartCallback) {
        started = true
        onStarted.onStartCompleted(null)
    }
}
