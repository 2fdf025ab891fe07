/*
 * Function object that returns a new AdProvider on every invocation.
 */
package app.ads

internal object ViewModelFactory : () -> AdProvider {
    override fun invoke(): AdProvider = AdProvider()
}
