package app.dispatch4

/**
 * The connectivity flags NetworkStateMonitor caches: has a usable network, is validated, is Wi-Fi.
 */
class OffloadAttributes(
    val isFormatSupported: Boolean,
    val isGaplessSupported: Boolean,
    val isSpeedChangeSupported: Boolean
)
