package compliance

/**
 * The compliance settings the app hands on as one state update.
 */
class ComplianceConfig(
    val uid: String,
    val publisherId: String?,
    val forceUpdate: Boolean,
    val country: String?,
    val language: String?,
)
