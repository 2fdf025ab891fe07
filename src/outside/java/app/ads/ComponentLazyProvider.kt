/*
 * Returns the owner's lazily built AppComponent, creating it on the first call.
 */
package app.ads

class ComponentLazyProvider(private val owner: AdContainer) : () -> AppComponent {
    override fun invoke(): AppComponent {
        val component = owner.componentLazy.value
        return component
    }
}
