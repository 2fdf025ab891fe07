/*
 * Function object that creates a new DefaultModel on every call.
 */
package app.ads

object DefaultFactory3 : () -> DefaultModel {
    override fun invoke() = DefaultModel()
}
