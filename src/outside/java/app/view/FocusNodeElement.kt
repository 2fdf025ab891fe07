/*
 * Builds a FocusNodeImpl for its owner. Equality is by identity, the hash follows the owner, and
 * update does nothing.
 */
package app.view

import app.node.NodeElement

class FocusNodeElement(val owner: AdInfo2) : NodeElement<FocusNodeImpl>() {
    override fun create(): FocusNodeImpl = FocusNodeImpl(owner)

    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = owner.hashCode()

    override fun update(node: FocusNodeImpl) = Unit
}
