/*
 * Returns the session of an AdSessionProvider, which is created lazily on the first call.
 */
package app.ads

class ApplicationProvider(private val lazyComponent: Lazy<AdSessionProvider>) : () -> SessionInfo {
    override fun invoke(): SessionInfo {
        val component = lazyComponent.value
        val applicationInfo = component.session
        return applicationInfo
    }
}
