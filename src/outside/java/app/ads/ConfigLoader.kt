/*
 * Builds a ConfigHolder2 from the JSON stored under the "config" preference key; if the source is
 * not AppDependencies, or the value is missing or cannot be parsed, an empty JSONObject is used
 * instead.
 */
package app.ads

import org.json.JSONObject

internal object ConfigLoader : (ConfigSource) -> ConfigHolder2 {
    override fun invoke(arg1: ConfigSource): ConfigHolder2 {
        val defaultJson = "{}"
        val json = try {
            JSONObject(
                (arg1 as AppDependencies).preferences.getString("config", defaultJson) ?: defaultJson
            )
        } catch (exception: Exception) {
            Logger.error("Error reading config from shared preferences", exception)
            JSONObject()
        }
        return ConfigHolder2(json)
    }
}
