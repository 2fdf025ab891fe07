/*
 * On each call, builds a ComponentHolder2 from the source's current key and tmaxSec values.
 */
package app.ads

internal class SessionSettingsProvider(
    private val source: ConfigSource3,
) : () -> ComponentHolder2 {
    override fun invoke(): ComponentHolder2 {
        val key = source.key
        val tmaxSec = source.tmaxSec
        return ComponentHolder2(key = key, tmaxSec = tmaxSec)
    }
}
