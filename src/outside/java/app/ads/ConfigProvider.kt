/*
 * Reads the current config on every call from the dependencies' configModule, cast to
 * ConfigSource.
 */
package app.ads

internal class ConfigProvider(private val adManagerHolder: AdManagerHolder) : () -> ConfigHolder {

	override fun invoke(): ConfigHolder =
		(adManagerHolder.dependencies.configModule.get() as ConfigSource).currentConfig()
}
