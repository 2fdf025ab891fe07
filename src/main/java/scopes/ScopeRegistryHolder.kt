package scopes

import android.app.Activity
import java.util.concurrent.ConcurrentHashMap
import utils.ScopedValue

/**
 * The objects scoped to a running activity, one entry per activity until it is destroyed.
 */
class ScopeRegistry {
    val scopes = ConcurrentHashMap<Activity, ScopedValue>()
}

object ScopeRegistryHolder {
    val registry = ScopeRegistry()
}
