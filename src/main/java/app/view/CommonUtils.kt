package app.view

import app.adapter.AdEventListener
import errors.AdError2

/**
 * Reports an adapter's own errors to its listener: load failures through onAdReward and show
 * failures through onAdError, as the SDK listeners do.
 */
object CommonUtils {

    @JvmStatic
    fun reportWarning(code: Int, message: String?, listener: AdEventListener) {
        listener.onAdReward(AdError2(code, message))
    }

    @JvmStatic
    fun reportError(code: Int, message: String?, listener: AdEventListener) {
        listener.onAdError(AdError2(code, message))
    }
}
