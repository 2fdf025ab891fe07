package ad.renderer

/** A script for an ad's WebView, as the javascript: URL that runs it. */
fun interface JavascriptPayload {
    fun getScript(): String
}
