package utils

import android.content.Context

/**
 * The web view preferences flag; nothing in the app sets it, so it is off unless saved.
 */
object PreferencesWrapper {
    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences("PreferencesWrapper", Context.MODE_PRIVATE).getBoolean("enabled", false)
}
