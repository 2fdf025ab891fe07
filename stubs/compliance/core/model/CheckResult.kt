// Stand-in for the compliance SDK's check result model, which no registry serves: whether a
// compliance check passed and, when it did not, why. Only the SDK makes one.
package compliance.core.model

interface CheckResult {
    val passed: Boolean
    val failReason: ComplianceFailReason?
}

enum class ComplianceFailReason {
    COMPLIANCE_CHECK_APP_PROTECTED_MODE_ACTIVE,
    COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED,
    COMPLIANCE_CHECK_REMOTE_PROTECTED_MODE_ACTIVE,
    VENDOR_CONSENT_AGE_LIMIT_NOT_PASSED,
    APP_CONSENT_NOT_GIVEN,
    SYSTEM_CONSENT_NOT_GIVEN,
    VENDOR_CONSENT_NOT_GIVEN,
}
