/*
 * Kinds 0, 1 and 3 call focusInDirection(argument) on a focus node, kind 2 compares a view's id
 * with argument, and other kinds call FocusNode.assignFocus.
 */
package app.view

import android.view.View
import app.focus.FocusNode
import kotlin.jvm.internal.Lambda

class ViewIdMatcher(
    val argument: Int,
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> (p1 as FocusNode).focusInDirection(argument)
        1 -> (p1 as FocusNode).focusInDirection(argument)
        2 -> (p1 as View).id == argument
        3 -> (p1 as FocusNode).focusInDirection(argument)
        else -> FocusNode.assignFocus(p1 as FocusNode, argument)
    }
}
