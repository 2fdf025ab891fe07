package util

import android.net.Uri

object UriParser {
    /** The url as a Uri, or null when it names no scheme. */
    fun parse(url: String): Uri? = Uri.parse(url).takeIf { it.scheme != null }
}
