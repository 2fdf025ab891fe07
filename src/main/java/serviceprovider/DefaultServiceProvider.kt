package serviceprovider

/**
 * Holds the in-app event data until the engine reads it.
 */
object DefaultServiceProvider {
    /**
     * JSON of the last in-app event; cleared once handed to the engine.
     */
    @Volatile
    @JvmStatic
    var data: String? = null
}
