/*
 * Keeps a running wasted total in SharedPreferences. It also registers a listener on the
 * notifier's completed tasks as soon as it is constructed.
 */
package app.billing.purchase

import android.content.SharedPreferences
import app.collections.addSynchronized
import app.dispatch.DispatchTask
import app.inject.ContextProvider
import app.util3.AppUtils

class PurchaseGuard(
    purchaseNotifier: PurchaseNotifier,
    sharedPreferencesInject: ContextProvider<SharedPreferences>,

    ) : BillingState {
    /**
     * Preferences are resolved on first access, not when the guard is built.
     */
    private val prefsLazy: Lazy<SharedPreferences> =
        AppUtils.createUnsafeLazy(DispatchTask(sharedPreferencesInject, 2))
    init {
        val listener = PurchaseListener(this, 1)
        purchaseNotifier.completedTasks.addSynchronized(listener)
    }

    // Adds the given amount to the stored wasted total
    internal fun updateCurrentWasted(wasted: Double) {
        // The total is stored as Float, so the Double amount is narrowed. A missing key counts as
        // 0.
        prefsLazy.value.edit().run {
            putFloat(
                "PurchaseGuard.wasted",
                prefsLazy.value.getFloat("PurchaseGuard.wasted", 0.0f) + wasted.toFloat()
            )
            apply()
        }
    }

    companion object
}
