/*
 * No-op function object for slots that require a () -> Unit.
 */
package app.ads

object EmptyLambda : () -> Unit {
    override fun invoke() {}
}
