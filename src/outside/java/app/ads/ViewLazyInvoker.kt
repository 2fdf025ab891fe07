package app.ads

// Resolves the owner's lazily created view container on demand.
internal class ViewLazyInvoker(private val owner: AdViewFactory) : () -> ViewContainer {
    /**
     * Each call reads the owner's current value; nothing is cached here.
     */
    override fun invoke() = owner.viewContainerLazy.value
}
