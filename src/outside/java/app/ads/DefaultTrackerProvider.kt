/*
 * Every invoke returns the same AdRequestFactory2.instance; the companion holds one shared
 * provider.
 */
package app.ads

internal class DefaultTrackerProvider : () -> AdRequestFactory {
    override fun invoke(): AdRequestFactory {
        return AdRequestFactory2.instance
    }

    companion object {
        internal val instance = DefaultTrackerProvider()
    }
}
