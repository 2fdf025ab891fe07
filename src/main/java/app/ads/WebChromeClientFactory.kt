package app.ads

import android.view.View
import android.webkit.WebChromeClient

/** Creates a new [WebChromeClient] for each view. */
object WebChromeClientFactory : (View) -> WebChromeClient {

  /**
   * The view is not read, and every call returns a fresh default client.
   */
  override fun invoke(view: View): WebChromeClient {
    return WebChromeClient()
  }
}
