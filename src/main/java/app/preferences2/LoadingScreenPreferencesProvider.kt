package app.preferences2

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Provider
import legacy.LegacyPreferences
import settings.GlobalLoadingScreenMigration
import settings.GlobalLoadingScreenMigrationHolder

/**
 * A provider of the global loading screen [SharedPreferences]. It moves the IAP disclaimer flag
 * from the preferences used before the global loading screen.
 */
internal class LoadingScreenPreferencesProvider(private val contextProvider: Provider<Context>) :
    Provider<SharedPreferences> {

    override fun get(): SharedPreferences {
        val context = contextProvider.get()

        // The migration dependency is resolved but not read further.
        GlobalLoadingScreenMigrationHolder.instance.get() as GlobalLoadingScreenMigration
        // The migration below runs only while the new key is absent, so it happens at most once
        // per install.
        val preferences = context.getSharedPreferences("FelisGlobalLoadingScreen", Context.MODE_PRIVATE)

        // If the first key defined in the global loading screen does not exist the old preferences
        // (the ones used before the creation of the global loading screen) need to be copied.
        if (!preferences.contains("LoadingScreen.showIapDisclaimer")) {
            // Move preferences from old keys to the new ones.
            val oldPreferences = LegacyPreferences.getPreferences(context)
            val editor = preferences.edit()
            // If the old key was never set, false is stored. Because the new key now exists, this
            // copy does not run again.
            editor.putBoolean(
                "LoadingScreen.showIapDisclaimer",
                oldPreferences.getBoolean("iapDisclaimerShown", false)
            )
            // The new value is written before the old key is removed, so the flag always exists in
            // at least one file. Both apply() calls write asynchronously.
            editor.apply()
            // Clean up old preferences.
            val oldPreferencesEditor = oldPreferences.edit()
            oldPreferencesEditor.remove("iapDisclaimerShown")
            oldPreferencesEditor.apply()
        }
        return preferences
    }
}
