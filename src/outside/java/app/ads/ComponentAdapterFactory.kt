/*
 * Factory that builds a new ComponentAdapter from the wrapped container's context and custom store
 * on each call.
 */
package app.ads

class ComponentAdapterFactory(
    private val androidComponent: ParentContainer
) : () -> ComponentAdapter {
    override fun invoke(): ComponentAdapter {
        // This cast throws ClassCastException if the container is not an AndroidComponent.
        val component = androidComponent as AndroidComponent
        return ComponentAdapter(
            context = component.context,
            customStore = component.getCustomStore()
        )
    }

}
