/*
 * Supplies the user-support preferences and moves the pending-message flag out of the legacy
 * preferences the first time it is missing. Each get resolves the migration factory, opens the
 * private store, and migrates only when the new key is absent.
 */
package support

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Provider
import legacy.LegacyPreferences
import migration.UserSupportMigrationFactory

class UserSupportPrefsProvider(
    private val contextProvider: Provider<Context>,
) : Provider<SharedPreferences> {
    override fun get(): SharedPreferences {
        val context = contextProvider.get()
        // The user support migration is resolved here but not otherwise read.
        UserSupportMigrationFactory.INSTANCE.get()
        val prefs = context.getSharedPreferences("FelisUserSupport", Context.MODE_PRIVATE)
        // After the key is written, later calls skip the copy. A missing legacy value becomes
        // false, so the key always exists afterwards.
        if (!prefs.contains("shouldShowPendingMessage")) {
            val oldPrefs = LegacyPreferences.getPreferences(context)
            prefs.edit {
                putBoolean(
                    "shouldShowPendingMessage",
                    oldPrefs.getBoolean("shouldShowUserSupportPendingMessage", false),
                )
            }
            // The old key is removed only after the new key has been written.
            oldPrefs.edit { remove("shouldShowUserSupportPendingMessage") }
        }
        return prefs
    }
}
