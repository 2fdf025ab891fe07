package app.ads

/**
 * Generated equals compares all six fields, including universalAdIds list contents.
 */
data class CompanionCreative(
    val id: String?,
    val adId: String?,
    val sequence: Int?,
    val universalAdIds: ArrayList<UniversalAdId>,
    val companionAds: CompanionAds,
    val creativeExtensions: List<CreativeExtension>?
) : SealedBase()
