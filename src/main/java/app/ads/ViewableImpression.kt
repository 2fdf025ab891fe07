package app.ads

/**
 * Viewability tracking URLs of an impression.
 *
 * @property id Impression identifier
 * @property viewableUrls URLs when viewable
 * @property notViewableUrls URLs when not viewable
 * @property viewUndeterminedUrls URLs when undetermined
 */
data class ViewableImpression(
    val id: String?,
    val viewableUrls: ArrayList<Any?>,
    val notViewableUrls: ArrayList<Any?>,
    val viewUndeterminedUrls: ArrayList<Any?>,
)
