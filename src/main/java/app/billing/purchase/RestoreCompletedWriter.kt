/*
 * Sets the paid-user restore-completed flag and commits it synchronously, ignoring commit's
 * boolean result.
 */
package app.billing.purchase

class RestoreCompletedWriter(private val store: PurchasePreferences) {

    fun run() {
        store.prefs.get().edit().run {
            putBoolean("BillingPreferences.paidUserRestoreCompleted", true)
            commit()
            return
        }
    }
}
