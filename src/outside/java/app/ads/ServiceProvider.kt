/*
 * Looks up the owner's AdComponent and returns its OmidAdTracker, which is built lazily on the
 * first access.
 */
package app.ads

class ServiceProvider(private val owner: ComponentLocator) : () -> OmidAdTracker {
    override fun invoke(): OmidAdTracker {
        val adComponent = ComponentLocator.getAdComponent(this.owner) as AdComponent
        return adComponent.dependenciesLazy.value
    }
}
