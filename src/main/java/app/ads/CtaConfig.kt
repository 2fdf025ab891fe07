/*
 * Holds call-to-action settings: an optional install button and button HTML, an endcard flag and
 * click trackers.
 */
package app.ads

internal data class CtaConfig(
    val appInstallButton: app.ads.AppInstallButton?,
    val buttonHtml: String?,
    val showOnEndcard: Boolean,
    val clickTrackers: kotlin.collections.ArrayList<String>
) {
    internal companion object
}
