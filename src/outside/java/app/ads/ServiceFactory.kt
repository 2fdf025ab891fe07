package app.ads

/**
 * Every call builds an AdService from the component's lazily held backend and new default
 * ServiceOptions.
 */
class ServiceFactory(private val provider: AdServiceComponent) : () -> AdService {
    override fun invoke() = AdService(provider.backend.value as ServiceBackend, ServiceOptions())
}
