package callbacks

import app.adapter.AdEventListener

/**
 * The listener an MREC adapter is loaded with; it also hears when the adapter destroys its view.
 */
interface InterstitialAdapter : AdEventListener {
    fun onDestroyed()
}
