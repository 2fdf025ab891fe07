package verve.ads

import android.content.Context
import app.ads.model2.LegislationData
import net.pubnative.lite.sdk.HyBid
import results.PrivacyRegulation
import results.ResultCallback

/**
 * Applies the COPPA flag of the [HyBid] SDK from the legislation data.
 */
internal object CoppaHandler : ResultCallback {

    /**
     * Entry point for consent-based configuration.
     *
     * @param context The application context.
     * @param data The [LegislationData] containing the regional data.
     */
    override fun onResult(regulationType: PrivacyRegulation, context: Context, data: LegislationData) {
        // Only COPPA results change HyBid, and every other regulation is ignored.
        when (regulationType) {
            PrivacyRegulation.COPPA -> {
                // With the IBA adapter flag set, COPPA is disabled. Otherwise it is enabled
                // whatever value hasIbaConsent holds.
                if (data.isIbaAdapter) {
                    HyBid.setCoppaEnabled(false)
                } else {
                    val hasConsent = data.hasIbaConsent
                    when {
                        !hasConsent -> HyBid.setCoppaEnabled(true)
                        else -> HyBid.setCoppaEnabled(true)
                    }
                }
            }
            else -> {}
        }
    }
}
