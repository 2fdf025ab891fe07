/*
 * Converts a core CheckResult into the API-side ComplianceCheckResult. The passed flag is copied
 * as is, and the fail reason is translated one enum value at a time.
 */
package compliance.outfit7

import com.ixtenix.compliance.api.data.ComplianceCheckResult
import compliance.core.model.CheckResult
import compliance.core.model.ComplianceFailReason

class CheckResultMapper {

    fun toComplianceCheckResult(complianceCheckResult: CheckResult): ComplianceCheckResult {
        return ComplianceCheckResult(
            complianceCheckResult.passed,
            complianceCheckResult.failReason?.let {
                when (it) {
                    // The target names do not follow one pattern: some drop the COMPLIANCE_CHECK_
                    // prefix and the age-limit one keeps it. Entries must be matched by hand, not
                    // by name.
                    ComplianceFailReason.COMPLIANCE_CHECK_APP_PROTECTED_MODE_ACTIVE -> ComplianceCheckResult.FailReason.APP_PROTECTED_MODE_ACTIVE
                    ComplianceFailReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED -> ComplianceCheckResult.FailReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED
                    ComplianceFailReason.COMPLIANCE_CHECK_REMOTE_PROTECTED_MODE_ACTIVE -> ComplianceCheckResult.FailReason.REMOTE_PROTECTED_MODE_ACTIVE
                    ComplianceFailReason.VENDOR_CONSENT_AGE_LIMIT_NOT_PASSED -> ComplianceCheckResult.FailReason.VENDOR_AGE_LIMIT_NOT_PASSED
                    ComplianceFailReason.APP_CONSENT_NOT_GIVEN -> ComplianceCheckResult.FailReason.APP_CONSENT_NOT_GIVEN
                    ComplianceFailReason.SYSTEM_CONSENT_NOT_GIVEN -> ComplianceCheckResult.FailReason.SYSTEM_CONSENT_NOT_GIVEN
                    ComplianceFailReason.VENDOR_CONSENT_NOT_GIVEN -> ComplianceCheckResult.FailReason.VENDOR_CONSENT_NOT_GIVEN
                }
            },
        )
    }
}
