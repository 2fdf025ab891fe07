package app.ads

/** The corner an ad element sits in, by the int the config gives for it. */
enum class AdPosition(val value: Int) { TOP_LEFT(0), TOP_RIGHT(1), BOTTOM_LEFT(2), BOTTOM_RIGHT(3) }
