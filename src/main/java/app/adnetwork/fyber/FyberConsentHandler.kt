/*
 * Passes a privacy regulation result to the Inneractive SDK. A failed age gate marks the audience
 * as a child unless the adapter is IBA, whatever the regulation. GDPR and LGPD consent is then set
 * from the IBA flag, and any other regulation gets a US privacy string.
 */
package app.adnetwork.fyber

import android.content.Context
import results.Outcome
import results.PrivacyRegulation
import results.ResultCallback
import app.ads.model2.LegislationData
import com.fyber.inneractive.sdk.external.InneractiveAdManager

object FyberConsentHandler : ResultCallback {

    override fun onResult(regulation: PrivacyRegulation, context: Context, data: LegislationData) {
        val isIbaAdapter = data.isIbaAdapter
        // The child flag is set before the regulation branch, so it also applies under GDPR and
        // LGPD.
        if (!data.isIbaAdapter && data.hasPassedAgeGate == Outcome.FAILED) {
            InneractiveAdManager.currentAudienceIsAChild()
        }
        when (regulation) {
            PrivacyRegulation.GDPR -> {
                InneractiveAdManager.setGdprConsent(
                    isIbaAdapter
                )
            }
            PrivacyRegulation.LGPD -> {
                InneractiveAdManager.setLgpdConsent(
                    isIbaAdapter
                )
            }
            else -> {
                if (!isIbaAdapter) {
                    InneractiveAdManager.currentAudienceAppliesToCoppa()
                }
                // The two strings differ only in their third character, the opt-out position of
                // the US privacy string format.
                InneractiveAdManager.setUSPrivacyString(
                    if (isIbaAdapter) "1YNN" else "1YYN"
                )
            }
        }
    }
}
