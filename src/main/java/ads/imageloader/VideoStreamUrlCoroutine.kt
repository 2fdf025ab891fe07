/*
 * Parses a video stream URL and delivers either the parsed Uri or an error to the callback. A
 * parse exception is caught and turned into that error, so it never escapes.
 */
package ads.imageloader

import ads.config.AdError2
import android.net.Uri
import util.UriParser

internal suspend fun ImageLoader.streamVideo(url: String, stream: LoadCallback) {
    val uri: Uri? = try {
        UriParser.parse(url)
    } catch (_: Throwable) {
        null
    }
    if (uri != null) {
        deliverStreamResult(stream, uri)
    } else {
        deliverStreamResult(stream, AdError2("Can't parse video stream url - $url"))
    }
}
