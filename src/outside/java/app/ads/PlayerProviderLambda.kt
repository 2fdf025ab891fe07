/*
 * Builds a Dispatcher from the context and lazily resolved core services.
 */
package app.ads

class PlayerProviderLambda(val state: AppDependencies) : () -> Dispatcher {
    override fun invoke(): Dispatcher {
        val coreServices = state.lazyCoreServices.value
        return Dispatcher(state.context, coreServices)
    }
}
