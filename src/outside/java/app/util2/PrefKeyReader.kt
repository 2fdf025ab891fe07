/*
 * Reports whether a focus node's collected config contains the prefKey property, returned as a
 * Boolean.
 */
package app.util2

import compose.state.FocusNodeImpl
import compose.state.StateProperties

object PrefKeyReader : Function1<FocusNodeImpl, Any?> {
    override operator fun invoke(stateReader: FocusNodeImpl): Any? {
        return stateReader.collectConfig().props.contains(StateProperties.prefKey)
    }
}
