package app.ads

/**
 * JavaScript resource with its API framework and URI.
 */
data class JavaScriptResource(
    val apiFramework: String?,
    val browserOptional: Boolean?,
    val uri: String?
)
