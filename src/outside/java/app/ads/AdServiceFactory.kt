/*
 * Creates a new AdService on each call, giving it the log service read lazily from the owner's
 * located ServiceComponent.
 */
package app.ads

class AdServiceFactory(private val owner: ComponentLocator) : () -> AdService {

    override fun invoke(): AdService {
        val serviceComponent = ComponentLocator.getServiceComponent(owner) as ServiceComponent
        val logService = serviceComponent.logServiceLazy.value
        val adService = AdService(logService)
        return adService
    }
}
