package app.ads

import android.content.Context
import android.content.Intent
import com.google.android.gms.security.ProviderInstaller

/**
 * Brings the device's security provider up to date through Play services (ProviderInstallerTask
 * starts it and hands this in as the listener); the outcome is only logged.
 */
class SecurityProviderUpdater(val context: Context) : ProviderInstaller.ProviderInstallListener {

    override fun onProviderInstalled() {
        Logger.debug("Security provider is up to date")
    }

    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        Logger.warn("Security provider update failed: $errorCode")
    }
}
