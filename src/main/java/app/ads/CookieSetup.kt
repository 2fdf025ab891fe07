/*
 * Installs a process-wide default cookie manager that accepts cookies only from the original
 * server; each call replaces the previous default.
 */
package app.ads

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

internal class CookieSetup : () -> Unit {
    override fun invoke() {
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        CookieHandler.setDefault(cookieManager)
    }

    companion object {
        internal val cookieSetup = CookieSetup()
    }
}
