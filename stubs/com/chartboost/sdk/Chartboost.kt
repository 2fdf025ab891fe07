// Stand-in for the Chartboost SDK entry point (com.chartboost.sdk.Chartboost), which no registry
// serves: ad services are not rebuilt, so it only keeps the data-use consents it is given.
package com.chartboost.sdk

import android.content.Context
import com.chartboost.sdk.privacy.model.DataUseConsent

object Chartboost {
    private val consents = mutableMapOf<Class<*>, DataUseConsent>()

    @JvmStatic
    fun addDataUseConsent(context: Context, consent: DataUseConsent) {
        consents[consent.javaClass] = consent
    }
}
