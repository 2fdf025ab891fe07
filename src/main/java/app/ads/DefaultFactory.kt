/*
 * Supplies a new RequestParams, built with default arguments, on each call.
 */
package app.ads

internal object DefaultFactory : () -> RequestParams {
    override fun invoke() = RequestParams()
}
