package app.core.di

import di.CoreComponent
import javax.inject.Provider

/**
 * Hands out one of the core component's objects, picked by [id]: 20 the analytics, 21 the
 * application context, 22 the app config.
 */
class CoreComponentProvider(private val core: CoreComponent, private val id: Int) : Provider<Any> {
    override fun get(): Any = when (id) {
        20 -> core.analytics()
        21 -> core.context()
        22 -> core.config()
        else -> throw AssertionError(id)
    }
}
