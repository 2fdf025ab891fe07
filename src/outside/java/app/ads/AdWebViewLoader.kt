/*
 * Creates the ad WebView inside a suspending call, stores it and its wrapping ad view on the owner
 * controller, then loads content. When the owner has HTML, autoplay attributes are removed and, if
 * measurement is enabled, each verification vendor script tag and the measurement script are
 * spliced in. The result is wrapped after the bridge script and loaded against the ad unit's base
 * URL. Otherwise the owner's URL is loaded. The continuation is handed to AdWebViewClient, and
 * nothing in this method resumes it.
 */
package app.ads

import android.content.Context
import android.graphics.Color
import com.iab.omid.library.chartboost.ScriptInjector
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Creates and configures the ad WebView for [WebViewAdController], then loads
 * either the ad HTML or the ad URL into it.
 */
internal class AdWebViewLoader(
    private val owner: WebViewAdController,
    private val context: Context,
) {
    suspend fun load() = suspendCancellableCoroutine { cont ->
        val webView = owner.viewFactory.createWebView(context).apply {
            settings.javaScriptEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            setBackgroundColor(Color.BLACK)
            webViewClient = AdWebViewClient(cont, owner, this)
        }

        // The WebView and ad view are set on the owner before any content is loaded.
        owner.webView = webView
        owner.adView = owner.viewFactory.createAdView(context, webView, owner.viewConfig).also {
            it.listener = owner
        }

        // Release the WebView if the load is cancelled.
        cont.invokeOnCancellation { webView.destroy() }

        // Load the ad HTML when present, otherwise the ad URL.
        owner.html?.let { script ->
            // Strip autoplay attributes so video does not start on its own
            val stripped = script.replace(Regex("\\sautoplay(=[\"']?autoplay[\"']?)?"), "")
            val verifications = owner.verificationScripts

            // A null verification list leaves the stripped HTML unchanged, and empty HTML skips
            // injection.
            val mutatedString = verifications?.let {
                var result = stripped
                val config = owner.openMeasurement.config.value
                if (result.isNotEmpty()) {
                    for (v in verifications) {
                        val sourceUrlString = v.sourceUrl.toString()
                        if (config.isEnabled) {
                            val vendorScriptTag = "<script src=\"$sourceUrlString\"></script>"
                            runCatching {
                                // Each vendor pass injects the marker into the current result and
                                // keeps the change only if the marker's script element was found
                                // and replaced with the vendor tag. A failure in one pass is
                                // logged, and the loop goes on with the previous result.
                                val sdkContent = ScriptInjector.injectScriptContentIntoHtml(
                                    "cfc10ccaf0724c4cbc6122cf51421f03",
                                    result,
                                )

                                // Swap the injected marker script for the vendor script tag
                                val replaced = sdkContent.replace(
                                    "<script type=\"text/javascript\">cfc10ccaf0724c4cbc6122cf51421f03</script>",
                                    vendorScriptTag
                                )

                                if (replaced != sdkContent) {
                                    result = replaced
                                }
                            }.onFailure {
                                Logger.error("failed to inject script URL into HTML.")
                            }
                        }
                    }
                }
                result
            } ?: stripped

            // This separate injection adds the measurement JS content, falling back to the HTML
            // without it on any exception.
            val finalHtml = mutatedString.let { html ->
                val config = owner.openMeasurement.config.value
                if (config.isEnabled) {
                    runCatching {
                        ScriptInjector.injectScriptContentIntoHtml(config.jsContent(), html)
                    }.getOrDefault(html)
                } else html
            }

            val baseUrl = owner.adUnit.baseUrl?.url?.toString()

            // The bridge script comes before the ad HTML, so it is parsed first.
            val vast = buildString {
                append("<html>")
                append("<script type=\"text/javascript\">")
                append(BridgeScript.source)
                append("</script>")
                append("\n$finalHtml")
                append("</html>")
            }

            webView.loadDataWithBaseURL(baseUrl, vast, "text/html", "UTF-8", null)
        } ?: owner.url?.let {
            // This runs only when html is null, and if url is also null nothing is loaded.
            webView.loadUrl(it.toString())
        }
    }
}
