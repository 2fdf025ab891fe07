package app.ads

/** Whether the advertising id may be used (AdvertisingIdInfo). */
enum class TrackingState { TRACKING_ENABLED, TRACKING_LIMITED, TRACKING_UNKNOWN }
