/*
 * Builds a SessionFactory from the holder's dependencies: the application context plus the values
 * of the lazy ad fetcher and request warmer. Reading these values here forces their creation if it
 * has not happened yet.
 */
package app.ads

internal class ModuleFactory(private val holder: ConfigHolder) : () -> SessionFactory {

    override fun invoke(): SessionFactory {
        val dependencies = holder.dependencies
        val lazyAdFetcher = dependencies.lazyAdFetcher
        val lazyRequestWarmer = dependencies.lazyRequestWarmer
        return SessionFactory(
                applicationContext = dependencies.context,
                adFetcher = lazyAdFetcher.value,
                requestWarmer = lazyRequestWarmer.value
        )
    }
}
