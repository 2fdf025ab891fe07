/*
 * Each call builds a new PreferencesStore over the preferences taken from source's dependencies.
 */
package app.ads

class ProviderLambda(
    private val source: ConfigHolder
) : () -> Any {
    override fun invoke(): Any {
        val appDependencies = ConfigHolder.dependencies(source)
        return PreferencesStore(appDependencies.preferences)
    }
}
