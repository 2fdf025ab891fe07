package app.ads

class ApplicationProvider(private val lazyComponent: Lazy<AdSessionProvider>) : () -> ApplicationInfo {
    override fun invoke(): ApplicationInfo {
        // The component is resolved only when invoked, never at construction.
        val component = lazyComponent.value
        val applicationInfo = component.session
        return applicationInfo
    }
}
