/*
 * Keeps a pending purchase's product id and payload in SharedPreferences, read and cleared only by
 * matching product id, and sets the restore-completed flag on the storage dispatcher.
 */
package app.billing.purchase

import android.content.SharedPreferences
import app.inject.ContextProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * View over the SharedPreferences used by the purchase flow.
 *
 * [getPayload] and [clearPending] are synchronized on `this`.
 */
class PurchasePreferences(
    private val storageDispatcher: CoroutineDispatcher,
    override val prefs: @JvmSuppressWildcards ContextProvider<SharedPreferences>,
    ) : PreferencesHolder {

    public suspend fun markRestoreCompleted() {
        // The writer commits synchronously, so it runs on storageDispatcher instead of the calling
        // thread.
        withContext(storageDispatcher) {
            RestoreCompletedWriter(this@PurchasePreferences).run()
        }
    }

    @Synchronized
    fun getPayload(productId: String): String? {
        // A mismatched or absent stored product id gives null, even when a payload exists.
        return if (prefs.get().getString("BillingPreferences.productId", null) != productId) {
            null
        } else {
            prefs.get().getString("BillingPreferences.payload", null)
        }
    }

    @Synchronized
    fun clearPending(productId: String) {
        // A call for another product leaves the pending entry intact.
        if (prefs.get().getString("BillingPreferences.productId", null) != productId) {
            return
        }
        prefs.get()
            .edit()
            .run {
                remove("BillingPreferences.productId")
                remove("BillingPreferences.payload")
                // apply() removes both keys in memory at once and writes them to disk later.
                apply()
            }
    }
}
