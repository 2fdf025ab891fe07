package app.ads

/** What AdvertisingIdInfo found: the advertising id and whether it may be used. */
class AdvertisingIdResult(val state: TrackingState, val id: String?)
