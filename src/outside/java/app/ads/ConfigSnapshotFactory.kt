/*
 * Builds a ConfigSnapshot on demand from the component locator's dependencies and config holder
 * values.
 */
package app.ads

class ConfigSnapshotFactory(val owner: ComponentLocator) : () -> ConfigSnapshot {

    /**
     * Each call forces the lazy values and invokes timeSource and dataSource afresh.
     */
    override fun invoke(): ConfigSnapshot = ConfigSnapshot(
        owner.dependencies.context,
        owner.configHolder.sdkKey,
        owner.configHolder.consentTargeter,
        owner.configHolder.clock,
        owner.dependencies.preferences,
        owner.configHolder.adAdapter.value,
        owner.configHolder.adRequestSettings.value,
        owner.configHolder.timeSource(),
        owner.configHolder.purchaseNotifier.value,
        owner.dataSource(),
        owner.configHolder.sessionFactory.value,
    )
}
