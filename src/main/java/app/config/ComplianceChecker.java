/*
 * Compliance queries that each return a ComplianceCheckResult. Three take no argument and nine
 * take an adState string, while getCheckDetails returns a CheckDetails for an adState string
 * instead.
 */
package app.config;

import com.ixtenix.compliance.api.data.ComplianceCheckResult;

import compliance.CheckDetails;

public interface ComplianceChecker {
    ComplianceCheckResult checkConsentStatus();

    ComplianceCheckResult checkStoredConsent(String adState);

    ComplianceCheckResult checkRegionStatus();

    ComplianceCheckResult checkPolicyVersion();

    ComplianceCheckResult checkVendorStatus(String adState);

    ComplianceCheckResult checkPurposeStatus(String adState);

    ComplianceCheckResult checkTrackingAllowed(String adState);

    ComplianceCheckResult checkDataSale(String adState);

    ComplianceCheckResult checkMinorStatus(String adState);

    ComplianceCheckResult checkAgeGate(String adState);

    ComplianceCheckResult checkLocation(String adState);

    ComplianceCheckResult checkAdsAllowed(String adState);

    CheckDetails getCheckDetails(String adState);
}
