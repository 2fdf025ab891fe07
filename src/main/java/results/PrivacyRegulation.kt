package results

/**
 * The privacy regulations an adapter applies to its network's SDK.
 */
enum class PrivacyRegulation {
    NONE,
    CCPA,
    COPPA,
    GDPR,
    LGPD,
}
