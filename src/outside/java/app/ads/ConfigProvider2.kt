package app.ads

/**
 * Each call wraps a fresh ConfigSource3.loadConfig result in a ProvidedConfig.
 */
class ConfigProvider2(private val source: ConfigSource3) : () -> ProvidedConfig {
    override fun invoke() = ProvidedConfig(source.loadConfig())
}
