package app.ads

// Case-insensitive lookup by name, falling back to UNKNOWN.
fun TrackingName.Companion.fromName(value: String?): TrackingName {
    // Null never matches, so it yields UNKNOWN; the first match wins.
    return TrackingName.entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: TrackingName.UNKNOWN
}
