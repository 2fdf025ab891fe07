/*
 * Holds an optional extension type and AdIdentifier; either may be null.
 */
package app.ads

internal data class CreativeExtension(
    val type: String?,
    val universalAdId: AdIdentifier?,
)
