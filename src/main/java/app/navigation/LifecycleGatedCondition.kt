package app.navigation

import androidx.lifecycle.Lifecycle
import com.ixtenix.felis.navigation.Navigation.BackPressHandler as Condition

class LifecycleGatedCondition(
    val lifecycle: Lifecycle,
    val inner: Condition
) : Condition {

    override fun handleBackPress(): Boolean {
        // Below STARTED this is false without calling inner, because && short-circuits.
        return lifecycle.currentState >= Lifecycle.State.STARTED && inner.handleBackPress()
    }
}
