package inmobiutils

import android.content.Context
import app.ads.model2.LegislationData
import com.inmobi.sdk.InMobiSdk
import org.json.JSONObject
import results.Outcome
import results.PrivacyRegulation
import results.ResultCallback

/**
 * Sets InMobi's privacy flags for the regulation in force before the SDK starts. CCPA's
 * do_not_sell goes with each ad's extras instead.
 */
object InmobiConsentHandler : ResultCallback {

    override fun onResult(regulations: PrivacyRegulation, context: Context, data: LegislationData) {
        when (regulations) {
            PrivacyRegulation.COPPA -> InMobiSdk.setIsAgeRestricted(data.hasPassedAgeGate != Outcome.PASSED)
            PrivacyRegulation.GDPR -> InMobiSdk.updateGDPRConsent(
                JSONObject().put("gdpr", "1").put("gdpr_consent_available", data.isIbaAdapter && data.hasIbaConsent),
            )
            else -> Unit
        }
    }
}
