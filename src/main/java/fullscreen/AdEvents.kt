package fullscreen

/** Events of a shown fullscreen ad, sent to its receiver by their ordinal. */
enum class AdEvents { AdCompleted, AdDismiss }
