/*
 * Builds a new AdSession4 on each call. It takes the VAST configuration from the session source,
 * and the platform and content service settings from the component. It also uses the component's
 * lazily created ad adapter and the feedback container factory from the identity holder.
 */
package app.ads

class AdSessionProvider2(private val provider: AdSessionSource, private val config: AdServiceComponent, private val identityProvider: IdentityHolder) : () -> AdSession4 {
    override fun invoke(): AdSession4 {
        val cfg = config
        // The source must be a SessionSourceImpl and the identity holder an AdViewFactory, or the
        // casts throw.
        return AdSession4(
                vastConfiguration = (provider as SessionSourceImpl).vastConfiguration(),
                platform = cfg.platform(),
                platformVersion = cfg.platformVersion(),
                contentService = cfg.contentService(),
                contentServiceUrl = cfg.contentServiceUrl(),
                adAdapter = cfg.adAdapterLazy.value,
                feedbackContainerFactory = (identityProvider as AdViewFactory).feedbackContainerFactory()
        )
    }
}
