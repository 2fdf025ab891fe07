package concurrency

import kotlinx.coroutines.CoroutineScope

/**
 * Hands out the coroutine scope that the inventory's work runs in.
 */
interface ScopeProvider {
    val scope: CoroutineScope
}
