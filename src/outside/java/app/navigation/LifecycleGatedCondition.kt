package app.navigation

import androidx.lifecycle.Lifecycle
import routing.Condition

class LifecycleGatedCondition(
    val lifecycle: Lifecycle,
    val inner: Condition
) : Condition {

    override fun isSatisfied(): Boolean {
        // Below STARTED this is false without calling inner, because && short-circuits.
        return lifecycle.currentState >= Lifecycle.State.STARTED && inner.isSatisfied()
    }
}
