package app.ads

import app.util3.AppUtils

/**
 * Builds a [LazyHolder] whose three parts are created lazily from the given components.
 */
internal class ComponentsProvider(private val components: ConfigSource3) : () -> LazyHolder {
    /**
     * Each call builds a new holder, and no part is created until first read.
     */
    override fun invoke(): LazyHolder = LazyHolder(
        AppUtils.createUnsafeLazy(ConfigCall(components)),
        AppUtils.createUnsafeLazy(ProviderCall(components)),
        AppUtils.createUnsafeLazy(SettingsCall(components)),
    )
}
