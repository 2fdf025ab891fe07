/*
 * Holds the result of a compliance check, a boolean value and an optional fail reason that
 * defaults to null.
 */
package com.ixtenix.compliance.api.data

import androidx.annotation.Keep

data class ComplianceCheckResult(
    val value: Boolean,
    val failReason: FailReason? = null
) {

    @Keep
    enum class FailReason {
        APP_PROTECTED_MODE_ACTIVE,
        COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED,
        REMOTE_PROTECTED_MODE_ACTIVE,
        VENDOR_AGE_LIMIT_NOT_PASSED,
        APP_CONSENT_NOT_GIVEN,
        SYSTEM_CONSENT_NOT_GIVEN,
        VENDOR_CONSENT_NOT_GIVEN
    }
}
