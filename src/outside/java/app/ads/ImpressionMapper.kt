/*
 * Copies every field of an ImpressionDependency into a new ImpressionModel unchanged; no value is
 * derived, checked or defaulted, so nulls pass straight through.
 */
package app.ads

/** Maps an [ImpressionDependency] to an [ImpressionModel]. */
object ImpressionMapper : (ImpressionDependency) -> ImpressionModel {

  override fun invoke(impressionDependency: ImpressionDependency): ImpressionModel {
    val name = impressionDependency.name
    val sessionHolder = impressionDependency.sessionHolder
    val request = impressionDependency.request
    val session = impressionDependency.session
    val unitInfo = impressionDependency.unitInfo
    val adType = impressionDependency.adType
    val fallbackHolder = impressionDependency.fallbackSessionHolder
    val orientation = impressionDependency.orientation
    val placement = impressionDependency.placement
    // Arguments are positional and follow ImpressionModel's constructor order, not the read order
    // above: unitInfo first, and fallbackHolder between sessionHolder and request.
    return ImpressionModel(
        unitInfo,
        name,
        adType,
        sessionHolder,
        fallbackHolder,
        request,
        session,
        orientation,
        placement,
    )
  }
}
