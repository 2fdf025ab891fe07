package app.ads

import android.content.Context

/**
 * Base HTML web view ad that hands the native bridge command and the CORS
 * error handler to the web view client.
 */
internal abstract class BaseWebViewAd(
    context: Context,
    html: String,
    callback: EventMarker,
    impressionInterface: ImpressionHolder,
    placementId: String?,
    nativeBridgeCommand: NativeBridgeCommand,
    webViewCorsErrorHandler: WebViewCorsErrorHandler = WebViewCorsErrorHandler(),
    eventTracker: EventTracker,
    cbWebViewFactory: (Any?) -> Any? = ContextViewFactory.instance,
) : HtmlWebViewContainer(
    baseContext = context,
    html = html,
    callback = callback,
    impressionInterface = impressionInterface,
    placementId = placementId,
    eventTracker = eventTracker,
    webViewProvider = cbWebViewFactory,
    webViewClientProvider = { callback, isReload, bridge -> WebViewCommandBridge(nativeBridgeCommand, webViewCorsErrorHandler) }
)
