package verve.ads

/**
 * A missing or null key parses to an empty string, and a non-String value throws
 * ClassCastException.
 */
internal class PlacementsParser {

    /**
     * Parses raw placement payload into a [VervePlacements] object.
     *
     * @param placements Map containing string keys and values for configuration.
     * @return Initialized [VervePlacements] with retrieved values.
     */
    fun parse(placements: Map<String, Any?>) = VervePlacements(
        appId = placements[APP_ID_KEY] as String? ?: "",
        zoneId = placements[ZONE_ID_KEY] as String? ?: ""
    )

    companion object {
        // Keys for parsing placement data from a map
        private const val APP_ID_KEY = "app_auth_token"
        private const val ZONE_ID_KEY = "zone_id"
    }
}
