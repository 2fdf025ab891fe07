/*
 * Holds the application's services as Kotlin lazy values, each built by its factory on first
 * access and then reused. Factories given this container can reach the other services through it.
 * The lazy values use the default synchronized mode.
 */
package app.ads

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Application-wide dependency container using lazy initialization.
 *
 * @param app The Application instance
 * @param context The application context
 *
 * @see ConfigSource
 */
internal class AppDependencies(
    val app: Application,
    val context: Context?,
) : ConfigSource {
    // Storage
    private val preferences = lazy(PreferencesFactory(this))
    /**
     * The first call runs PreferencesFactory; later calls return that same instance.
     */
    fun getPreferences(): SharedPreferences = preferences.value

    // Store
    val lazyCoreService = lazy(CoreServiceFactory(this))
    /**
     * As a getter it reads lazyStore only when called, so lazyStore being declared below is not a
     * problem.
     */
    val store get() = lazyStore.value

    val lazySharedService = lazy(SharedServiceFactory)

    val lazyStore = lazy(StoreFactory)

    val lazyDefaultService = lazy(DefaultServiceFactory)

    val lazyContextService = lazy(ContextServiceFactory(this))

    val lazyAppService = lazy(AppServiceFactory(this))

    val lazyRuntimeService = lazy(RuntimeServiceFactory(this))

    val lazyHostService = lazy(HostServiceFactory(this))

    val lazyPlatformService = lazy(PlatformServiceFactory(this))

    val lazyLocalService = lazy(LocalServiceFactory(this))

    val lazyBoundService = lazy(BoundServiceFactory(this))
}
