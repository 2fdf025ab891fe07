package ads.tasks

/**
 * Subclasses implement copy; callers may omit values to pass an empty map.
 */
abstract class SessionParams {
    abstract fun copy(values: Map<String, Any?> = emptyMap()): SessionParams

    companion object {
        // Shared instance held by the companion.
        private var instance: SessionParams? = null
    }
}
