/*
 * Passes a privacy regulation result to the Bigo SDK as user consent, using the legislation data's
 * isIbaAdapter flag as the consent value.
 */
package privacy.consent

import android.content.Context
import app.ads.model2.LegislationData
import results.PrivacyRegulation
import results.ResultCallback
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.ConsentOptions

object BigoConsentApplier : ResultCallback {

    override fun onResult(regulation: PrivacyRegulation, context: Context, data: LegislationData) {
        val isIba = data.isIbaAdapter
        // GDPR, LGPD, CCPA and COPPA each map to the ConsentOptions constant of the same name; for
        // example, CCPA with isIbaAdapter true calls setUserConsent(context, ConsentOptions.CCPA,
        // true). Any other regulation makes no SDK call.
        when (regulation) {
            PrivacyRegulation.GDPR -> BigoAdSdk.setUserConsent(
                context,
                ConsentOptions.GDPR,
                isIba
            )

            PrivacyRegulation.LGPD -> BigoAdSdk.setUserConsent(
                context,
                ConsentOptions.LGPD,
                isIba
            )

            PrivacyRegulation.CCPA -> BigoAdSdk.setUserConsent(
                context,
                ConsentOptions.CCPA,
                isIba
            )

            PrivacyRegulation.COPPA -> BigoAdSdk.setUserConsent(
                context,
                ConsentOptions.COPPA,
                isIba
            )

            else -> {}
        }
    }
}
