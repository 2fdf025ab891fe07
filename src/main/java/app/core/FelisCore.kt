package app.core

import android.content.Context
import di.CoreComponent
import di.CoreComponentImpl

/**
 * Holds the process-wide core component. It is built once, when the process starts, before any
 * activity is created.
 */
object FelisCore {
    @Volatile
    private var component: CoreComponent? = null

    // Called from Application.onCreate, once per process.
    fun init(context: Context) {
        component = CoreComponentImpl(context.applicationContext)
    }

    fun component(): CoreComponent = checkNotNull(component) { "FelisCore.init has not run" }
}
