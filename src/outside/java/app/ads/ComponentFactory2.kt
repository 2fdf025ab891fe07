package app.ads

/**
 * Builds a new AdRuntime on each call from dependencies taken out of an AppContainer. The service,
 * app, ad and view components are cast to concrete types, and a wrong type throws
 * ClassCastException. Reading lazyServiceG.value forces that lazy service on first use, and each
 * call also creates a fresh view through the view factory.
 */
class ComponentFactory2(private val container: AppContainer) : () -> AdRuntime {
    override fun invoke() = AdRuntime(
        AppContainer.context(container),
        (AppContainer.serviceComponent(container) as AdServiceComponent).sessionManager(),
        AppContainer.timeSource(container),
        (AppContainer.serviceComponent(container) as AdServiceComponent).networkService(),
        ServiceHolder((AppContainer.appContext(container) as AppContext).lazyServiceG.value as ServiceInstance),
        AppContainer.executor(container),
        (AppContainer.adComponent(container) as AdComponent).omManager,
        (AppContainer.viewFactory(container) as AdViewFactory).create(),
        (AppContainer.serviceComponent(container) as AdServiceComponent).eventTracker(),
    )
}
