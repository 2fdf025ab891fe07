package yso.data

/**
 * Placement key read from a placements map.
 */
data class YsoPlacementData(
    @JvmField val key: String = "",
) {
    companion object {
        /**
         * A missing "placement" entry gives an empty key. A value that is not a String throws
         * ClassCastException.
         */
        fun fromPlacements(placements: Map<String, Any>): YsoPlacementData {
            return YsoPlacementData(
                key = placements["placement"] as String? ?: "",
            )
        }
    }
}
