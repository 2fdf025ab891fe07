/*
 * On each call, runs the initializer against the component's parent container and wraps the result
 * in a new AtomicReference.
 */
package app.ads

import java.util.concurrent.atomic.AtomicReference

internal class AtomicReferenceFactory(
    private val initializer: ParentContainer.() -> Any?,
    private val component: Component
) : () -> AtomicReference<Any?> {
    override fun invoke(): AtomicReference<Any?> = AtomicReference(component.parentContainer.initializer())
}
