/*
 * Pairs an optional creative type and URL as a Resource.
 */
package app.ads

data class StaticResource(
    val creativeType: String?,
    val url: String?,
) : Resource
