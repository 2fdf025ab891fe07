package verve.ads

/**
 * Configuration data for Verve advertisement placements.
 *
 * @property appId The application identifier registered with Verve.
 * @property zoneId The specific zone identifier for the ad placement.
 */
data class VervePlacements(
    val appId: String,
    val zoneId: String
) {
    companion object {
        /**
         * One shared instance is enough because PlacementsParser keeps no state.
         */
        internal val PARSER = PlacementsParser()
    }
}
