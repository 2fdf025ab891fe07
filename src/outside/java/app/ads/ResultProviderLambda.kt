/*
 * Each call gathers source's request, ad unit, error and asset data into a new ConfigResult.
 */
package app.ads

class ResultProviderLambda(
    private val source: ConfigSource3
) : () -> Any {
    override fun invoke(): Any {
        val appRequest = source.appRequest
        val adUnit = source.adUnit
        val error = source.error
        // Reading value initialises the lazy on the first call, and the cast throws if it is not a
        // Component.
        val richMediaMap = source.componentLazy.value as Component
        val assetConfig = source.getReadDataNs()

        return ConfigResult(
            appRequest = appRequest,
            adUnit = adUnit,
            error = error,
            richMediaMap = richMediaMap,
            rawAssetMap = assetConfig
        )
    }
}
