/*
 * Supplies an empty data store with null partner id and subject data, a fixed "DEFAULT" region,
 * and isAllowed always false.
 */
package consent.compliance

import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.compliance.api.data.ComplianceDataStore as SubjectDataProvider

class NullSubjectDataProvider : SubjectDataProvider {
    override fun getPartnerId() = null
    override fun getDefaultRegion() = "DEFAULT"
    override fun isAllowed() = false
    override fun getSubjectData(requester: SubjectData.SubjectDataBase) = null
}
