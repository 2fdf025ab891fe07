/*
 * Most arguments come from the locator's adSessionProvider cast to DefaultAdSessionProvider, while
 * the tracker, mediation and OM manager holders are also cast to concrete types, so the locator
 * must hold those implementations or a ClassCastException follows. Arguments are positional and
 * must match CreativeState's constructor order.
 */
package app.ads

/** Creates a fresh CreativeState from the locator's dependencies on each call. */
internal class CreativeStateFactory(private val container: ComponentLocator) : () -> CreativeState {
    /**
     * Locator properties are read at each call rather than captured at construction, so changes to
     * the locator show up in later states.
     */
    override fun invoke(): CreativeState =
        CreativeState(
            (container.adSessionProvider as DefaultAdSessionProvider).context(),
            (container.adSessionProvider as DefaultAdSessionProvider).fileCache.value,
            container.adType,
            (container.adSessionProvider as DefaultAdSessionProvider).videoRepository.value,
            container.requestBodyBuilder,
            (container.adSessionProvider as DefaultAdSessionProvider).uiPoster(),
            container.adSessionProvider.backgroundExecutor(),
            container.networkService,
            (container.trackerProvider as DefaultTrackerProvider).tracker(),
            container.openMeasurement,
            container.eventBus,
            (container.mediationHolder as MediationHolder).mediation,
            (container.omManagerHolder as LazyHolder).get(),
            (container.adSessionProvider as DefaultAdSessionProvider).timeSource(),
            (container.adSessionProvider as DefaultAdSessionProvider).identity()
        )
}
