/*
 * Calls load on the wrapped ConfigSource3 each time it is invoked and returns the result.
 */
package app.ads

internal class ProviderCall(private val _provider: ConfigSource3) : () -> Any? {
    override fun invoke(): Any? {
        return _provider.load()
    }
}
