package app.adapter

import app.ads.model.AdType

/**
 * Identifies an ad implementation by SDK id, implementation id and ad type.
 */
interface AdFactory {

    val sdkId: String

    val implementationId: String

    val adType: AdType

    val isStaticIntegration: Boolean

    /**
     * Create a new instance of implemented ad.
     */
    fun create(
        configs: Map<*, *>,
        infoWrapper: Map<*, *>,
        isTestAdEnabled: Boolean
    ): AdInstance

}
