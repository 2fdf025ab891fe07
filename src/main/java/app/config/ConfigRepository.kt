package app.config

/** The config that is fetched from the server. */
interface ConfigRepository : Config {

    /** The video gallery's ad unit; null when the fetch fails or the config names none. */
    suspend fun fetchAdUnit(): AdUnit?

    class AdUnit(val adUnitId: String)
}
