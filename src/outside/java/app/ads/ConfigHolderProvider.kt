/*
 * Builds a fresh AdContext on each invoke from the component locator's build locator, lifecycle
 * and view tracker. The session provider must be a ConfigHolder or the cast throws, and its lazy
 * locator is forced here.
 */
package app.ads

internal class ConfigHolderProvider(private val componentLocator: ComponentLocator) : () -> AdContext {
    override fun invoke(): AdContext {
        val adContext = AdContext(
                buildLocator = componentLocator.buildLocator,
                componentLocator = (componentLocator.sessionProvider as ConfigHolder).lazyComponentLocator.value,
                componentLifecycle = componentLocator.componentLifecycle,
                viewTracker = componentLocator.trackerModule.viewTracker()
        )
        return adContext
    }
}
