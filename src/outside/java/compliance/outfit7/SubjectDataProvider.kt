/*
 * Answers subject-data queries for the API-side SubjectDataApi by reaching the core's
 * SubjectDataApiImpl through the facade on every call. Each cast throws ClassCastException if the
 * core holds another implementation. A requester is translated into the matching core type and
 * checked with a newly created checker. The stored birth year and gender are returned only when
 * that check passes.
 */
package compliance.outfit7

import com.a11.compliance.api.data.AppSubjectData as CoreAppSubjectData
import com.a11.compliance.api.data.SubjectData as CoreSubjectData
import com.a11.compliance.api.data.VendorSubjectData as CoreVendorSubjectData
import com.a11.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.api.data.AppSubjectData
import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.compliance.api.data.SubjectDataApi
import com.ixtenix.compliance.api.data.VendorSubjectData
import compliance.core.api.SubjectDataApiImpl
import compliance.core.util.ComplianceLogger

class SubjectDataProvider(private val facade: ComplianceFacade) : SubjectDataApi {

    override fun getSubjectData(requester: SubjectData.Requester): SubjectData? {
        val core = facade.core
        val subjectDataApi = core.subjectDataApi
        val subjectData = with(facade.settingsMapper) {
            // An app request maps to the core app object; a vendor request carries its vendorId
            // across.
            when (requester) {
                is AppSubjectData -> CoreAppSubjectData
                is VendorSubjectData -> CoreVendorSubjectData(requester.vendorId)
            }
        }
        val api = subjectDataApi as SubjectDataApiImpl
        val checker = api.checkerFactory.create()
        val checkResult = when (subjectData) {
            is CoreAppSubjectData -> checker.checkApp()
            is CoreVendorSubjectData -> checker.checkVendor(subjectData.vendorId)
        }
        val preferences = api.userDataProvider.preferences
        // takeIf yields null when the check fails, so callers get null rather than partial data.
        // The result, null included, is logged before being converted to the API SubjectData.
        return CoreSubjectData(
            preferences.getBirthYear(),
            preferences.getString("O7Compliance_Gender"),
        ).takeIf { checkResult.passed }
            .also {
                if (ComplianceLogger.enabled) {
                    ComplianceLogger.fileLogger.write("SubjectData = $it")
                }
            }
            ?.let { SubjectData(it.birthYear, it.gender) }
    }

    override fun getHomeCountry(): String? {
        return (facade.core.subjectDataApi as SubjectDataApiImpl).userDataProvider.preferences
            .getString("O7Compliance_HomeCountry")
    }

    override fun getRegulation(): String? {
        val regulations = (facade.core.subjectDataApi as SubjectDataApiImpl).repository
            .getComplianceData().subjectPreferences.regulation
        // A null regulation is reported as the string DEFAULT; otherwise the enum constant's name
        // is returned.
        return regulations?.name ?: "DEFAULT"
    }

    /**
     * Creates a new checker on each call and reports its AGE_LIMIT_PASSED check.
     */
    override fun isAgeLimitPassed(): Boolean? {
        return (facade.core.subjectDataApi as SubjectDataApiImpl).checkerFactory.create()
            .isCheckPassed(ComplianceChecks.AGE_LIMIT_PASSED)
    }
}
