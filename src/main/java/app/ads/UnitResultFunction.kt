/*
 * A stateless function object that does nothing and returns Unit when invoked.
 */
package app.ads

object UnitResultFunction : () -> Unit {
    override fun invoke() = Unit
}
