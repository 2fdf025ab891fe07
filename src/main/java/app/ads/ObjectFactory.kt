/*
 * Supplies a new PlacementHolder on each call, as a no-argument function returning Any.
 */
package app.ads

internal object ObjectFactory : () -> Any {
    override fun invoke(): Any {
        return PlacementHolder()
    }
}
