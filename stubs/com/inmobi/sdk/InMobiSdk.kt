// Stand-in for the InMobi SDK's entry point (com.inmobi.sdk), which no registry serves: ad services
// are not rebuilt, so the SDK starts at once and holds no bid token.
package com.inmobi.sdk

import android.content.Context
import org.json.JSONObject

fun interface SdkInitializationListener {
    fun onInitializationComplete(error: Error?)
}

object InMobiSdk {
    const val IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available"

    private var initialized = false

    @JvmStatic
    fun init(context: Context, accountId: String, consent: JSONObject?, listener: SdkInitializationListener) {
        initialized = true
        listener.onInitializationComplete(null)
    }

    @JvmStatic
    fun isSDKInitialized() = initialized

    @JvmStatic
    fun setIsAgeRestricted(restricted: Boolean) {}

    @JvmStatic
    fun updateGDPRConsent(consent: JSONObject) {}

    @JvmStatic
    fun getToken(): String? = null
}
