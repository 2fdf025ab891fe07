package com.ixtenix.compliance.api.data

/**
 * What the compliance store tells partners about the subject.
 */
interface ComplianceDataStore {
    fun getPartnerId(): String?

    fun getDefaultRegion(): String

    fun isAllowed(): Boolean

    fun getSubjectData(requester: SubjectData.SubjectDataBase): SubjectData?
}
