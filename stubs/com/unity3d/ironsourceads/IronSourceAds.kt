// Stand-in for the ironSource Ads SDK entry point (com.unity3d.ironsourceads), which no registry
// serves: ad services are not rebuilt, so it only keeps the metadata and consent it is given.
package com.unity3d.ironsourceads

object IronSourceAds {
    private val metaData = mutableMapOf<String, String>()
    private var consent: Boolean? = null

    @JvmStatic
    fun setMetaData(key: String, value: String) {
        metaData[key] = value
    }

    @JvmStatic
    fun setConsent(consent: Boolean) {
        this.consent = consent
    }
}
