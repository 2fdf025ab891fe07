/*
 * Shared no-argument function object that does nothing, for callers that need a () -> Unit.
 */
package app.ads

internal object UnitProvider : () -> Unit {

    override fun invoke() { // no-op
    }
}
