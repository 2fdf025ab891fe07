/*
 * Answers every compliance check without looking at its vendor id arguments. All checks except
 * checkConsentStatus return a result built from the manager's isEnabled flag, so they agree with
 * each other and follow the resource setting. checkConsentStatus always passes true, and
 * getCheckDetails returns a new default CheckDetails on each call.
 */
package consent.compliance

import app.config.ComplianceChecker
import com.ixtenix.compliance.api.data.ComplianceCheckResult
import compliance.CheckDetails

class DefaultComplianceChecker(private val manager: ComplianceManager) : ComplianceChecker {

    override fun checkAgeGate(vendorId: String?) = ComplianceCheckResult(manager.isEnabled)

    override fun checkMinorStatus(vendorId: String?) = ComplianceCheckResult(manager.isEnabled)

    override fun checkDataSale(vendorId: String?) = ComplianceCheckResult(manager.isEnabled)

    /**
     * Unlike the other checks, this one stays true even when isEnabled is false.
     */
    override fun checkConsentStatus() = ComplianceCheckResult(true)

    override fun getCheckDetails(vendorId: String) = CheckDetails()

    override fun checkRegionStatus() = ComplianceCheckResult(manager.isEnabled)

    override fun checkPolicyVersion() = ComplianceCheckResult(manager.isEnabled)

    override fun checkVendorStatus(sourceVendorId: String) = ComplianceCheckResult(manager.isEnabled)

    override fun checkPurposeStatus(vendorId: String) = ComplianceCheckResult(manager.isEnabled)

    override fun checkStoredConsent(vendorId: String?) = ComplianceCheckResult(manager.isEnabled)

    override fun checkLocation(vendorId: String?) = ComplianceCheckResult(manager.isEnabled)

    override fun checkAdsAllowed(vendorId: String?) = ComplianceCheckResult(manager.isEnabled)

    override fun checkTrackingAllowed(vendorId: String?) = ComplianceCheckResult(manager.isEnabled)
}
