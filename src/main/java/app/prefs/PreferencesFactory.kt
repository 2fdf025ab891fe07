package app.prefs

import android.content.Context
import android.content.SharedPreferences
import di.CoreComponent
import javax.inject.Provider

/**
 * The global loading screen's preferences.
 */
class PreferencesFactory(private val component: CoreComponent) : Provider<SharedPreferences> {
    override fun get(): SharedPreferences =
        component.context().getSharedPreferences("FelisGlobalLoadingScreen", Context.MODE_PRIVATE)
}
