/*
 * Groups a config variant, a WebView enabled flag and a WebView version.
 */
package app.ads

internal data class ConfigurationBodyFields(
    val configVariant: String?,
    val webViewEnabled: Boolean,
    val webViewVersion: String
)
