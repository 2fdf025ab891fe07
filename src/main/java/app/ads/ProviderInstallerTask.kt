/*
 * Asks Google Play services to install the security provider asynchronously if needed, using the
 * owner both as context source and callback.
 */
package app.ads

import com.google.android.gms.security.ProviderInstaller

class ProviderInstallerTask(private val owner: SecurityProviderUpdater) : () -> Unit {

    override fun invoke() {
        try {
            val context = owner.context
            ProviderInstaller.installIfNeededAsync(context, owner)
        } catch (e: Exception) {
            Logger.debug("ProviderInstaller", e)
        }
    }
}
