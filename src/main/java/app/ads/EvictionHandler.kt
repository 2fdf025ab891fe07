package app.ads

/** Told when an asset it depends on is evicted from the cache (CacheEvictionCollector). */
fun interface EvictionHandler {
    fun handle(error: SdkError)
}
