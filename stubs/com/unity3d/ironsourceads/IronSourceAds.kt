// Stand-in for the ironSource Ads SDK entry point (com.unity3d.ironsourceads), which no registry
// serves: ad services are not rebuilt, so the metadata and consent it is given go to no ad server.
package com.unity3d.ironsourceads

object IronSourceAds {
    @JvmStatic
    fun setMetaData(key: String, value: String) {
    }

    @JvmStatic
    fun setConsent(consent: Boolean) {
    }
}
