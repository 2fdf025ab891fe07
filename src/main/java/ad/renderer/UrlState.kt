/*
 * Screen state exposing a URI decoded from the text after url= in its name.
 */
package ad.renderer

import android.net.Uri
import androidx.core.net.toUri

class UrlState(name: String) : ScreenState(name) {
    /**
     * Without url=, substringAfter returns the whole name, which is decoded instead.
     */
    val uri: Uri = Uri.decode(name.substringAfter("url=")).toUri()
}
