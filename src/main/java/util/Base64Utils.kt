package util

import android.util.Base64

object Base64Utils {
    /** The bytes of base64 text, or null when it isn't valid base64. */
    fun decodeBase64(text: String): ByteArray? = try {
        Base64.decode(text, Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        null
    }
}
