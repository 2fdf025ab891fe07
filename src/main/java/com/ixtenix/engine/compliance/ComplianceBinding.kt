package com.ixtenix.engine.compliance

/**
 * The compliance manager as the engine sees it.
 */
interface ComplianceBinding {
    fun isReady(): Boolean

    fun isConsentRequired(): Boolean

    fun getRegion(): String

    fun setPrivacyLevel(level: Int)
}
