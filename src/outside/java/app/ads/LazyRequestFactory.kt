/*
 * Builds an AppComponent from the SDK config's app component id and version.
 */
package app.ads

internal class LazyRequestFactory(private val sessionProvider: Lazy<AdSessionProvider>) : () -> AppComponent {
    override fun invoke(): AppComponent =
        ((sessionProvider.value as DefaultAdSessionProvider).sdkConfig().get().appComponentSettings).let { AppComponent(it.id, it.version) }
}
