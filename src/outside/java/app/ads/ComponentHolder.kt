/*
 * Holds four lazily created parts: session, view, adapter and controller. Each one is built by its
 * initializer through createUnsafeLazy. The session and controller initializers receive this
 * holder itself.
 */
package app.ads

internal class ComponentHolder(
    androidComponent: ParentContainer, trackerComponent: IdentityHolder
) : Component {
    val sessionLazy = createUnsafeLazy(SessionInitializer(androidComponent, trackerComponent, this))
    val viewLazy = createUnsafeLazy(ViewInitializer(androidComponent))
    val adapterLazy = createUnsafeLazy(AdapterInitializer(androidComponent))
    val controllerLazy = createUnsafeLazy(ControllerInitializer(this))
}
