/*
 * Handles an overlay click by handing the configured click URL, not the url argument, to the
 * player controller.
 */
package app.ads

class OverlayClickHandler(private val overlayHost: AdViewWrapper) : (String) -> Unit {
    override fun invoke(url: String) {
        // Returns silently when no overlay listener is attached.
        val adViewOverlayListener = overlayHost.adViewOverlayListener ?: return
        // Throws if the listener is not an AdOverlayListener.
        val overlayListener = adViewOverlayListener as AdOverlayListener
        val overlayDependency = overlayListener.wrapper
        val config = overlayDependency.config
        val clickUrl = config.assets.clickUrl
        // Only forward a non-empty click URL to the player controller
        if (clickUrl.isNotEmpty()) {
            overlayListener.playerController?.setPath(clickUrl)
        }
    }
}
