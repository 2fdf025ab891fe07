/*
 * Runs a JavaScript payload in a WebView by loading its script as a URL, after an optional
 * suspending delay.
 */
package ad.renderer

import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

// Optionally waits before posting the script to the WebView.
suspend fun WebView.executeJavaScript(
    payload: JavascriptPayload,
    timeout: Duration? = 100.milliseconds
) {
    // A null timeout skips the wait; the default waits 100 ms.
    timeout?.let {
        withContext(Dispatchers.Default) {
            delay(it)
        }
    }
    // post queues the load on the view's UI thread, whatever dispatcher the caller resumes on.
    post {
        loadUrl(payload.getScript())
    }
}
