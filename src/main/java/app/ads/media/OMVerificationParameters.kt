/*
 * Holds a verification vendor's name, URL and parameters, each nullable.
 */
package app.ads.media

import java.net.URL

data class OMVerificationParameters(
    val vendor: String?,
    val vendorUrl: URL?,
    val paramsVal: String?
)
