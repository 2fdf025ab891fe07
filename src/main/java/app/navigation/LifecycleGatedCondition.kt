/*
 * Consults the wrapped back-press handler only while the lifecycle is at least STARTED; below
 * that, presses are reported as unhandled.
 */
package app.navigation

import androidx.lifecycle.Lifecycle
import com.ixtenix.felis.navigation.Navigation.BackPressHandler

class LifecycleGatedCondition(
    val lifecycle: Lifecycle,
    val inner: BackPressHandler
) : BackPressHandler {

    override fun handleBackPress(): Boolean {
        return lifecycle.currentState >= Lifecycle.State.STARTED && inner.handleBackPress()
    }
}
