// The support manager, written from UserSupportDialogFragment's call. The help desk it would open is
// an outside service that no registry serves: opening user support marks the pending support message
// as seen, since the help desk would show it, and logs that no help desk is present.
package support

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log

class SupportManager(private val activity: Activity, private val preferences: SharedPreferences) {
    fun openUserSupport() {
        preferences.edit().putBoolean("shouldShowPendingMessage", false).apply()
        Log.i("SupportManager", "No help desk in this build; user support asked from ${activity.localClassName}")
    }
}
