/*
 * Adds a vendor id to the sealed SubjectDataBase hierarchy.
 */
package com.ixtenix.compliance.api.data

class VendorSubjectData(
    val vendorId: String
) : SubjectData.SubjectDataBase()
