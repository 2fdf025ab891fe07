/*
 * Returns a new AdAdapter each time this function object is invoked.
 */
package app.ads

object AdapterFactory : () -> AdAdapter {
    override fun invoke(): AdAdapter {
        return AdAdapter()
    }
}
