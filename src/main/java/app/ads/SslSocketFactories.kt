/*
 * Builds an SSL socket factory whose context uses TLSv1.3 on Android 10 (API 29) and later, and
 * TLSv1.2 on older versions.
 */
package app.ads

import android.os.Build

object SslSocketFactories {
    fun createSocketFactory(): javax.net.ssl.SSLSocketFactory {
        val sslContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            javax.net.ssl.SSLContext.getInstance("TLSv1.3")
        } else {
            javax.net.ssl.SSLContext.getInstance("TLSv1.2")
        }
        // Null arguments make the context use the default key managers, trust managers and random
        // source.
        sslContext.init(null, null, null)
        sslContext.createSSLEngine()
        return sslContext.socketFactory
    }
}
