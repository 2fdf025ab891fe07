package app.regulation

import Dh.c0_2
import N5.f_2
import N5.j
import ads.IbaStatus
import privacy.PrivacyProvider
import results.Outcome
import results.PrivacyRegulation
import navidad.ads.AppServices
import android.app.Activity
import com.applovin.sdk.AppLovinPrivacySettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.ads.mediation.inmobi.InMobiConsent
import com.inmobi.sdk.InMobiSdk
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.K0_2
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds process-wide consent state shared by every caller of applyConsent.
 */
object ConsentManager {
    var consentApplied = false
    var ibaStatus: IbaStatus = IbaStatus.IBA_NOT_SET

    private suspend fun setPrivacyIronsource(isAccepted: Boolean, saleAllowed: Boolean, regulation: PrivacyRegulation) {
        withContext(c0_2.a, RegulationConsentApplier(saleAllowed, regulation, isAccepted))
    }

    suspend fun applyConsent(
        activity: Activity,
        isAccepted: Boolean,
        services: AppServices
    ) {
        // Only a run that reaches the end sets the flag, so a call that throws midway is applied
        // again next time.
        if (consentApplied) return

        val privacyProvider = services.profile as PrivacyProvider
        val regulation = privacyProvider.regulation()
        val saleAllowed = privacyProvider.outcome() == Outcome.PASSED

        // Personalised ads only when the user accepted and the AdMob vendor consent is allowed.
        // Every other case is false.
        ibaStatus = if (isAccepted && privacyProvider.consentFor("AdMob").allowed) {
            IbaStatus.IBA_SET_TO_TRUE
        } else {
            IbaStatus.IBA_SET_TO_FALSE
        }

        val metaData = MetaData(activity.applicationContext)
        when (regulation) {
            PrivacyRegulation.US -> {
                metaData["privacy.consent"] = isAccepted
                metaData["gdpr.consent"] = false
                metaData["user.nonbehavioral"] = !saleAllowed
                metaData["privacy.useroveragelimit"] = saleAllowed
            }

            PrivacyRegulation.EU -> {
                metaData["privacy.consent"] = false
                metaData["gdpr.consent"] = isAccepted
                metaData["user.nonbehavioral"] = !saleAllowed
                metaData["privacy.useroveragelimit"] = saleAllowed
            }

            else -> {
                // Outside US and EU, personalisation follows the user's acceptance instead of the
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

        val vungleConsent = privacyProvider.consentFor("Vungle")

        when (regulation) {
            PrivacyRegulation.US -> {
                K0_2.setCOPPAStatus(!saleAllowed)
                K0_2.setGDPRStatus(false, "1.0.0")
                K0_2.setCCPAStatus(isAccepted && vungleConsent.allowed)
            }

            PrivacyRegulation.EU -> {
                K0_2.setCOPPAStatus(!saleAllowed)
                K0_2.setGDPRStatus(isAccepted, "1.0.0")
                K0_2.setCCPAStatus(false)
            }

            else -> {
                // The COPPA flag is set unless the user accepted and Vungle consent is allowed.
                K0_2.setCOPPAStatus(!isAccepted || !vungleConsent.allowed)
                K0_2.setGDPRStatus(false, "1.0.0")
                K0_2.setCCPAStatus(false)
            }
        }

        val consent = JSONObject()

        // An InMobi failure is swallowed so the remaining SDKs still receive consent.
        runCatching {
            when (regulation) {
                PrivacyRegulation.EU -> {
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
                PrivacyRegulation.US -> C5.b_2.a(it, N5.d_2(if (isAccepted) N5.b_2.OPT_IN_SALE else N5.b_2.OPT_OUT_SALE))
                PrivacyRegulation.EU -> C5.b_2.a(it, N5.k_2(if (isAccepted) j.BEHAVIORAL else j.NON_BEHAVIORAL))
                else -> Unit
            }

            // This runs for every region, after the regulation-specific call.
            C5.b_2.a(it, f_2(!isAccepted))
        }

        when (regulation) {
            PrivacyRegulation.EU -> InneractiveAdManager.setGdprConsent(isAccepted)
            else -> {
                if (!isAccepted) {
                    InneractiveAdManager.currentAudienceIsAChild()
                }
            }
        }


        when (regulation) {
            PrivacyRegulation.US -> {
                AppLovinPrivacySettings.setDoNotSell(!isAccepted, activity)
                if (!saleAllowed) {
                    InneractiveAdManager.currentAudienceIsAChild()
                }
            }

            PrivacyRegulation.EU, PrivacyRegulation.WALLED -> {
                AppLovinPrivacySettings.setHasUserConsent(isAccepted, activity)
                if (!saleAllowed) {
                    InneractiveAdManager.currentAudienceIsAChild()
                }
            }

            else -> {
                // Regions other than US, EU and WALLED are treated as a child audience unless all
                // three checks pass.
                if (!saleAllowed || !isAccepted || !privacyProvider.consentFor("AdMob").allowed) {
                    InneractiveAdManager.currentAudienceIsAChild()
                }
            }
        }

        // This runs last, and the flag is set only after it returns.
        setPrivacyIronsource(isAccepted, saleAllowed, regulation)
        consentApplied = true
    }

}
