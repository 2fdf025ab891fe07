// Stand-in for the Chartboost SDK's privacy consent models (com.chartboost.sdk.privacy.model),
// which no registry serves.
package com.chartboost.sdk.privacy.model

abstract class DataUseConsent

class CCPA(consent: CCPA_CONSENT) : DataUseConsent() {
    enum class CCPA_CONSENT { OPT_OUT_SALE, OPT_IN_SALE }
}

class GDPR(consent: GDPR_CONSENT) : DataUseConsent() {
    enum class GDPR_CONSENT { NON_BEHAVIORAL, BEHAVIORAL }
}

class COPPA(isChildDirected: Boolean) : DataUseConsent()

class LGPD(allowBehavioralTargeting: Boolean) : DataUseConsent()
