package app.ads

/** What AdvertisingIdInfo found: the advertising id and whether it may be used. */
data class AdvertisingIdResult(val state: TrackingState, val id: String?)
