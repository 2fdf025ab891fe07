package app.repository

import android.content.SharedPreferences
import javax.inject.Provider

/**
 * The loading screen's stored state ("FelisGlobalLoadingScreen" preferences).
 */
class LoadingScreenRepository(val preferences: SharedPreferences)

class LoadingScreenRepositoryFactory(private val preferences: Provider<SharedPreferences>) : Provider<LoadingScreenRepository> {
    override fun get(): LoadingScreenRepository = LoadingScreenRepository(preferences.get())
}
