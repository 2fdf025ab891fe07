package app.ads

/** Finds position by given int value. */
object PositionLookup {
    /**
     * Unknown values fall back to TOP_LEFT; if values repeat, the first entry wins.
     */
    fun fromValue(p: Int): AdPosition = AdPosition.values()
        .firstOrNull { it.value == p } ?: AdPosition.TOP_LEFT
}
