/*
 * Pairs an ad format with extra values that default to an empty map.
 */
package app.ads

internal data class AdConfig3(
    val adFormat: AdFormat2,
    val extras: Map<String, Any> = emptyMap()
)
