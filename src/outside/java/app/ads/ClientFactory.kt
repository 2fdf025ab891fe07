/*
 * Builds an OmManager from the context, script loader and session factory of AppDependencies plus
 * the provider's SDK config.
 */
package app.ads

internal class ClientFactory(
    private val configSource: ConfigSource,
    private val sessionProvider: AdSessionProvider
) : () -> OmManager {
    override fun invoke(): OmManager {
        // Both casts are preconditions: other implementations fail with ClassCastException.
        val deps = configSource as AppDependencies
        return OmManager(
            deps.context,
            deps.omScriptLoader.value,
            deps.omSessionFactory.value,
            (sessionProvider as DefaultAdSessionProvider).sdkConfig()
        )
    }
}
