package app.regulation

import android.app.Activity
import com.google.ads.mediation.inmobi.InMobiConsent
import com.inmobi.sdk.InMobiSdk
import com.unity3d.ads.metadata.MetaData
import org.json.JSONObject
import results.PrivacyRegulation

// The parts of ConsentManager.applyConsent (built in src/main/java) left outside, as their names are in no file: the
// Unity Ads privacy metadata (com.unity3d.ads.metadata.MetaData), which ran right after ibaStatus is set, and, under
// GDPR, the consent sent through the AdMob InMobi adapter's InMobiConsent before InMobiSdk.setIsAgeRestricted.
fun applyUnityConsent(activity: Activity, isAccepted: Boolean, saleAllowed: Boolean, regulation: PrivacyRegulation) {
        val metaData = MetaData(activity.applicationContext)
        when (regulation) {
            PrivacyRegulation.CCPA -> {
                metaData["privacy.consent"] = isAccepted
                metaData["gdpr.consent"] = false
                metaData["user.nonbehavioral"] = !saleAllowed
                metaData["privacy.useroveragelimit"] = saleAllowed
            }

            PrivacyRegulation.GDPR -> {
                metaData["privacy.consent"] = false
                metaData["gdpr.consent"] = isAccepted
                metaData["user.nonbehavioral"] = !saleAllowed
                metaData["privacy.useroveragelimit"] = saleAllowed
            }

            else -> {
                // Outside CCPA and GDPR, personalisation follows the user's acceptance instead of the
                // regulation outcome.
                metaData["privacy.consent"] = false
                metaData["gdpr.consent"] = false
                metaData["user.nonbehavioral"] = !isAccepted
                metaData["privacy.useroveragelimit"] = isAccepted
            }
        }
        // This key is set for every region. Nothing reaches the SDK until commit writes all keys.
        metaData["privacy.mode"] = "mixed"
        metaData.commit()
}

fun updateInMobiGdprConsent() {
        val consent = JSONObject()
        consent.put("gdpr", "1")
        consent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
        InMobiConsent.updateGDPRConsent(consent)
}
