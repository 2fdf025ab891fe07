// Stand-in for the AdMob InMobi mediation adapter's consent entry (com.google.ads.mediation.inmobi), which no
// registry serves: ad services are not rebuilt, so the consent it is given goes to no ad server.
package com.google.ads.mediation.inmobi

import org.json.JSONObject

object InMobiConsent {
    @JvmStatic
    fun updateGDPRConsent(consent: JSONObject) {
    }
}
