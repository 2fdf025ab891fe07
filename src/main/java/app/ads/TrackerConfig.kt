/*
 * Describes one tracking request: URL, method, optional body template and content type.
 */
package app.ads

internal data class TrackerConfig(
    val url: String,
    val method: String,
    val bodyTemplate: String? = null,
    val contentType: String? = null
)
