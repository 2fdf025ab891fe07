/*
 * A stateless factory function that returns a new, empty ConcurrentHashMap on every call.
 */
package app.ads

import java.util.concurrent.ConcurrentHashMap

object ConcurrentMapFactory : () -> ConcurrentHashMap<Any, Any> {
    override fun invoke(): ConcurrentHashMap<Any, Any> =
        ConcurrentHashMap<Any, Any>()
}
