/*
 * Immutable value holder for one companion creative, a SealedBase subtype with generated equality
 * and copy.
 */
package app.ads

internal data class CompanionCreative(
    val id: String?,
    val adId: String?,
    val sequence: Int?,
    val universalAdIds: ArrayList<AdIdentifier>,
    val companionAds: CompanionAds,
    val creativeExtensions: List<CreativeExtension>?
) : SealedBase()
