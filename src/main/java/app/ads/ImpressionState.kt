package app.ads

/** Where an impression stands; AdSessionCallbacks gets each one (ImpressionDelegate starts LOADING). */
enum class ImpressionState { LOADING, DISPLAYED }
