/*
 * Pushes the user's consent answer, plus the privacy provider's regulation and age-gate result,
 * into several ad SDKs. applyConsent first derives saleAllowed and ibaStatus. It then configures
 * Unity Ads metadata, Vungle, InMobi, Chartboost, Inneractive and AppLovin in turn, branching each
 * on the regulation. Last, it awaits setPrivacyIronsource on Dispatchers.Default. consentApplied
 * is the shared flag that makes later calls return early.
 */
package app.regulation

import core.IbaState
import privacy.PrivacyProvider
import results.Outcome
import results.PrivacyRegulation
import navidad.ads.AppServices
import android.app.Activity
import com.applovin.sdk.AppLovinPrivacySettings
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.COPPA
import com.chartboost.sdk.privacy.model.GDPR
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.ads.mediation.inmobi.InMobiConsent
import com.inmobi.sdk.InMobiSdk
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ConsentManager {
    /**
     * Set only after every step of applyConsent completes, so a call that throws part-way leaves
     * it false and a later call redoes all steps.
     */
    var consentApplied = false
    /**
     * Stays IBA_NOT_SET until applyConsent runs; afterwards it is TRUE only when the user accepted
     * and the AdMob extended consent reports isIba.
     */
    var ibaStatus: IbaState = IbaState.IBA_NOT_SET

    private suspend fun setPrivacyIronsource(isAccepted: Boolean, saleAllowed: Boolean, regulation: PrivacyRegulation) {
        // Runs RegulationConsentApplier as a suspend block on Dispatchers.Default, suspending the
        // caller until it returns.
        withContext(Dispatchers.Default, RegulationConsentApplier(saleAllowed, regulation, isAccepted, null) as suspend CoroutineScope.() -> Unit)
    }

    suspend fun applyConsent(
        activity: Activity,
        isAccepted: Boolean,
        services: AppServices
    ) {
        // Returns before reading any provider data, so repeat calls after a successful run change
        // no SDK setting.
        if (consentApplied) return

        val privacyProvider = services.privacyProvider as PrivacyProvider
        val regulation = privacyProvider.getRegulation()
        // Any age-gate outcome other than PASSED counts as a failed gate.
        val saleAllowed = privacyProvider.getAgeGateOutcome() == Outcome.PASSED

        ibaStatus = if (isAccepted && privacyProvider.getExtendedConsentData("AdMob").isIba) {
            IbaState.IBA_SET_TO_TRUE
        } else {
            IbaState.IBA_SET_TO_FALSE
        }

        // Under CCPA or GDPR the nonbehavioral and over-age keys follow the age gate; for example,
        // GDPR with isAccepted true and saleAllowed false writes gdpr.consent true,
        // user.nonbehavioral true and privacy.useroveragelimit false.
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
        metaData["privacy.mode"] = "mixed"
        // The values written above, including privacy.mode, are handed to Unity Ads by this
        // commit.
        metaData.commit()

        val vungleConsent = privacyProvider.getExtendedConsentData("Vungle")

        when (regulation) {
            PrivacyRegulation.CCPA -> {
                // Under CCPA the CCPA status needs both acceptance and Vungle's own isIba flag,
                // while COPPA follows the age gate.
                VunglePrivacySettings.setCOPPAStatus(!saleAllowed)
                VunglePrivacySettings.setGDPRStatus(false, "1.0.0")
                VunglePrivacySettings.setCCPAStatus(isAccepted && vungleConsent.isIba)
            }

            PrivacyRegulation.GDPR -> {
                VunglePrivacySettings.setCOPPAStatus(!saleAllowed)
                VunglePrivacySettings.setGDPRStatus(isAccepted, "1.0.0")
                VunglePrivacySettings.setCCPAStatus(false)
            }

            else -> {
                // Outside CCPA and GDPR, COPPA is set when the user declined or Vungle's isIba
                // flag is false.
                VunglePrivacySettings.setCOPPAStatus(!isAccepted || !vungleConsent.isIba)
                VunglePrivacySettings.setGDPRStatus(false, "1.0.0")
                VunglePrivacySettings.setCCPAStatus(false)
            }
        }

        val consent = JSONObject()

        // Exceptions from the InMobi calls are caught here and not rethrown, so the remaining SDKs
        // are still configured.
        runCatching {
            when (regulation) {
                PrivacyRegulation.GDPR -> {
                    consent.put("gdpr", "1")
                    consent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                    InMobiConsent.updateGDPRConsent(consent)
                    InMobiSdk.setIsAgeRestricted(!saleAllowed)
                }

                else -> {
                    InMobiSdk.setIsAgeRestricted(!isAccepted)
                }
            }
        }.exceptionOrNull()?.message

        activity.applicationContext.let {
            when (regulation) {
                PrivacyRegulation.CCPA -> Chartboost.addDataUseConsent(it, CCPA(if (isAccepted) CCPA.CCPA_CONSENT.OPT_IN_SALE else CCPA.CCPA_CONSENT.OPT_OUT_SALE))
                PrivacyRegulation.GDPR -> Chartboost.addDataUseConsent(it, GDPR(if (isAccepted) GDPR.GDPR_CONSENT.BEHAVIORAL else GDPR.GDPR_CONSENT.NON_BEHAVIORAL))
                else -> Unit
            }

            // COPPA consent is added under every regulation, set when the user did not accept.
            Chartboost.addDataUseConsent(it, COPPA(!isAccepted))
        }

        // Outside GDPR, declined consent marks the Inneractive audience as a child.
        when (regulation) {
            PrivacyRegulation.GDPR -> InneractiveAdManager.setGdprConsent(isAccepted)
            else -> {
                if (!isAccepted) {
                    InneractiveAdManager.currentAudienceIsAChild()
                }
            }
        }


        // Under CCPA, GDPR and LGPD, a failed age gate also marks the Inneractive audience as a
        // child.
        when (regulation) {
            PrivacyRegulation.CCPA -> {
                AppLovinPrivacySettings.setDoNotSell(!isAccepted, activity)
                if (!saleAllowed) {
                    InneractiveAdManager.currentAudienceIsAChild()
                }
            }

            PrivacyRegulation.GDPR, PrivacyRegulation.LGPD -> {
                AppLovinPrivacySettings.setHasUserConsent(isAccepted, activity)
                if (!saleAllowed) {
                    InneractiveAdManager.currentAudienceIsAChild()
                }
            }

            else -> {
                // Regions other than CCPA, GDPR and LGPD are treated as a child audience unless all
                // three checks pass.
                if (!saleAllowed || !isAccepted || !privacyProvider.getExtendedConsentData("AdMob").isIba) {
                    InneractiveAdManager.currentAudienceIsAChild()
                }
            }
        }

        // The !! throws when getRegulation returned null, which leaves consentApplied false.
        setPrivacyIronsource(isAccepted, saleAllowed, regulation!!)
        consentApplied = true
    }

}
