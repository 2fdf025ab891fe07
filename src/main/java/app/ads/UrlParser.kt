package app.ads

import java.net.URL

/**
 * Turns a string into a [URL].
 */
internal object UrlParser : (String) -> URL {
    /**
     * Throws MalformedURLException for a malformed string or unknown protocol.
     */
    override fun invoke(url: String): URL = URL(url)
}
