/*
 * Stateless factory that builds an ImpressionView by passing the given parent ViewGroup and fields
 * of an ImpressionDependency to its constructor.
 */
package app.ads

import android.view.ViewGroup

internal object ImpressionViewFactory : (ImpressionDependency, ViewGroup) -> ImpressionView {
    override fun invoke(dependency: ImpressionDependency, parent: ViewGroup): ImpressionView {
        // These arguments are positional, so their order must match the ImpressionView
        // constructor, with the parent in fourth place.
        return ImpressionView(
            dependency.sessionHolder,
            dependency.config,
            dependency.session,
            parent,
            dependency.request,
            dependency.secondHolder,
            dependency.thirdHolder
        )
    }
}
