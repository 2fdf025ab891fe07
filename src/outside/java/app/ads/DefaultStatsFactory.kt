/*
 * Produces a ViewCacheProvider from default video pre-caching limits and the owner's consent
 * targeter.
 */
package app.ads

class DefaultStatsFactory(val owner: ConfigHolder) : () -> ViewCacheProvider {

    override fun invoke(): ViewCacheProvider {
        // A default model, built on each call, supplies the size, rate-window and TTL limits.
        val config = VideoPreCachingModel()
        return ViewCacheProvider(
            config.maxBytes,
            config.maxUnitsPerTimeWindow,
            config.maxUnitsPerTimeWindowCellular,
            config.timeWindow,
            config.timeWindowCellular,
            config.ttl,
            owner.consentTargeter,
        )
    }
}
