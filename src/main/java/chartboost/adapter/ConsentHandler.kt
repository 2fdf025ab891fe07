/*
 * Translates LegislationData into Chartboost data-use consent for one privacy regulation, then
 * adds a COPPA setting on every call, including for regulations not matched below.
 */
package chartboost.adapter

import android.content.Context
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.COPPA
import com.chartboost.sdk.privacy.model.GDPR
import com.chartboost.sdk.privacy.model.LGPD
import app.ads.model2.LegislationData
import results.PrivacyRegulation
import results.ResultCallback

object ConsentHandler : ResultCallback {

    override fun onResult(regulation: PrivacyRegulation, context: Context, data: LegislationData) {
        // isIbaAdapter alone decides the CCPA, GDPR and COPPA values.
        val isConsentGiven = data.isIbaAdapter
        when (regulation) {
            PrivacyRegulation.CCPA -> {
                // True opts in to sale, false opts out.
                val option = if (isConsentGiven) CCPA.CCPA_CONSENT.OPT_IN_SALE else CCPA.CCPA_CONSENT.OPT_OUT_SALE
                Chartboost.addDataUseConsent(context, CCPA(option))
            }

            PrivacyRegulation.GDPR -> {
                val consent = GDPR(if (isConsentGiven) GDPR.GDPR_CONSENT.BEHAVIORAL else GDPR.GDPR_CONSENT.NON_BEHAVIORAL)
                Chartboost.addDataUseConsent(context, consent)
            }

            PrivacyRegulation.LGPD -> {
                // LGPD is driven by hasIbaConsent, not isIbaAdapter.
                Chartboost.addDataUseConsent(context, LGPD(data.hasIbaConsent))
            }

            else -> {} }

        // COPPA gets the inverse flag: with isIbaAdapter true this adds COPPA(false), with it
        // false COPPA(true).
        Chartboost.addDataUseConsent(context, COPPA(!isConsentGiven))
    }
}
