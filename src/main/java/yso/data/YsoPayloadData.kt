package yso.data

/**
 * Placement key and price threshold read from a placements map.
 */
data class YsoPayloadData(
    val key: String = "",
    val priceThreshold: Double = 0.0,
) {
    companion object {
        fun fromPlacements(placements: Map<String, Any>): YsoPayloadData {
            // A missing "placement" entry becomes the text "null", not an empty key. A missing or
            // non-numeric "kvtT" gives a threshold of 0.0.
            return YsoPayloadData(
                key = placements["placement"].toString(),
                priceThreshold = placements["kvtT"].toString().toDoubleOrNull() ?: 0.0,
            )
        }
    }
}
