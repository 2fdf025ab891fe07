/*
 * Copies privacy regulation results into BidMachine's global COPPA and GDPR flags, through one
 * shared callback instance reached via the companion.
 */
package bidmachine

import android.content.Context
import app.ads.model2.LegislationData
import io.bidmachine.BidMachine
import results.PrivacyRegulation
import results.ResultCallback

class BidmachinePrivacyConsent private constructor() : ResultCallback {

    override fun onResult(
        privacyRegulation: PrivacyRegulation,
        context: Context,
        legislationData: LegislationData
    ) {
        val isCmpSdk = legislationData.hasIbaConsent
        val isIbaAdapter = legislationData.isIbaAdapter
        // Each flag is true unless both hasIbaConsent and isIbaAdapter are true. For example,
        // consent true with adapter false sets true. COPPA sets only the COPPA flag, GDPR sets
        // only the GDPR flag, and any other regulation sets both.
        when (privacyRegulation) {
            PrivacyRegulation.COPPA -> {
                BidMachine.setCoppa(!isCmpSdk || !isIbaAdapter)
            }
            PrivacyRegulation.GDPR -> {
                BidMachine.setSubjectToGDPR(!isCmpSdk || !isIbaAdapter)
            }
            else -> {
                BidMachine.setCoppa(!isCmpSdk || !isIbaAdapter)
                BidMachine.setSubjectToGDPR(!isCmpSdk || !isIbaAdapter)
            }
        }
    }

    companion object {
        val instance = BidmachinePrivacyConsent()
    }
}
