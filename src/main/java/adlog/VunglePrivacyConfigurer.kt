/*
 * Sets the Vungle COPPA, GDPR and CCPA flags according to the regulation passed to onResult. Each
 * handled branch sets all three flags, so no value from an earlier call is left in place. CCPA
 * status is false on all four branches. Any other regulation value changes nothing.
 */
package adlog

import android.content.Context
import com.vungle.ads.VunglePrivacySettings
import app.ads.model2.LegislationData
import results.Outcome
import results.PrivacyRegulation
import results.ResultCallback

object VunglePrivacyConfigurer : ResultCallback {

    override fun onResult(regulations: PrivacyRegulation, context: Context, data: LegislationData) {
        when (regulations) {
            PrivacyRegulation.NONE -> {
                // COPPA is flagged unless the adapter is IBA and also has IBA consent. For
                // example, isIbaAdapter true with hasIbaConsent false gives true.
                VunglePrivacySettings.setCOPPAStatus(
                    !(data.isIbaAdapter && data.hasIbaConsent),
                )
                VunglePrivacySettings.setGDPRStatus(false, "1.0.0")
                VunglePrivacySettings.setCCPAStatus(false)
            }

            PrivacyRegulation.COPPA -> {
                // COPPA is flagged whenever the age-gate outcome is anything other than PASSED.
                VunglePrivacySettings.setCOPPAStatus(Outcome.PASSED != data.hasPassedAgeGate)
                // Under COPPA, GDPR status follows isIbaAdapter alone and ignores consent.
                VunglePrivacySettings.setGDPRStatus(data.isIbaAdapter, "1.0.0")
                VunglePrivacySettings.setCCPAStatus(false)
            }

            PrivacyRegulation.GDPR -> {
                VunglePrivacySettings.setCOPPAStatus(Outcome.PASSED != data.hasPassedAgeGate)
                // GDPR status is true only for an IBA adapter with IBA consent.
                VunglePrivacySettings.setGDPRStatus(data.isIbaAdapter && data.hasIbaConsent, "1.0.0")
                VunglePrivacySettings.setCCPAStatus(false)
            }

            PrivacyRegulation.CCPA -> {
                VunglePrivacySettings.setCOPPAStatus(
                    !(data.isIbaAdapter && data.hasIbaConsent),
                )
                VunglePrivacySettings.setGDPRStatus(false, "1.0.0")
                VunglePrivacySettings.setCCPAStatus(false)
            }

            else -> {}
        }
    }
}
