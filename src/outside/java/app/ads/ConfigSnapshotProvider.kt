/*
 * Each invocation reads the config, debug flag, device info and ad unit map from the locator's
 * stores at that moment, producing a new snapshot.
 */
package app.ads

/**
 * Creates a [ConfigSnapshot] from the live [ComponentLocator].
 */
class ConfigSnapshotProvider(
    private val components: ComponentLocator,
) : () -> ConfigSnapshot {

    override fun invoke(): ConfigSnapshot = ConfigSnapshot(
        config = components.configStore.config,
        isDebug = components.configStore.isDebug,
        deviceInfo = components.deviceInfoProvider.deviceInfo,
        adUnitMap = components.configStore.adUnitMap,
    )
}
