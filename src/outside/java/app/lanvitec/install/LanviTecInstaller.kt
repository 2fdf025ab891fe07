package app.lanvitec.install

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dialog.ThemedDialog
import app.install.InstallTracker
import app.launch.ClosedListener
import app.launch.Launcher
import app.services.Dispatchers
import app.tracking.TrackingEvent
import app.web.openUrl
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import intern.Interned
import intern.Interner

val logger: Interned = Interner.intern("LanviTecInstall")

/**
 * Opens the app's listing page in the relevant app store, checking network availability first.
 * Without network a dialog is shown instead.
 * Tracks install using the provided [InstallTracker] after the app is opened or store is launched.
 * @param activity Activity used to open the URL and show dialogs.
 * @param storeId App store ID; if null, it is taken from the `id` query parameter of [actionUrl].
 * @param actionUrl Full store URL to open.
 * @param useLauncher If true, attempts to open via app store launcher instead of browser.
 * @param installDetector Tracker to monitor install results.
 * @param trackingEvent Tracking event to fire if store opens successfully via browser.
 * @param closedListener Optional listener passed to the launcher.
 * @return `true` if store was opened successfully (either launcher or browser).
 */
fun openAppInAppStore(
    activity: FragmentActivity,
    storeId: String?,
    actionUrl: String,
    useLauncher: Boolean,
    installDetector: InstallTracker,
    trackingEvent: TrackingEvent?,
    closedListener: ClosedListener? = null,
): Boolean {
    // A parse failure or a URL with no `id` parameter leaves this null, which skips the launcher
    // and install tracking.
    val storeId = storeId ?: try {
        Uri.parse(actionUrl)
    } catch (e: Exception) {
        null
    }?.getQueryParameter("id")
    // Offline, only the dialog is shown and nothing is opened, so the result is false.
    val storeOpened = if (!Dispatchers.core().connectivityObserver.getNetworkState().connected) {
        ThemedDialog(activity, R.style.AlertDialogTheme).apply {
            setContentView(R.layout.cross_promo_no_internet_dialog)

            findViewById<View>(R.id.cross_promo_no_internet_ok_button)!!.setOnClickListener {
                dismiss()
            }
            show()
        }
        false
    } else if (useLauncher && storeId != null && Launcher.launch(
            packageName = storeId,
            serviceName = actionUrl,
            activity = activity,
            closedListener = closedListener
        )
    ) {
        true
    } else {
        // Also reached when the launcher declines or no store ID is known.
        try {
            activity.openUrl(actionUrl, browser = true)
            // The tracking event fires only on the browser path, never after a launcher success.
            trackingEvent?.let { Dispatchers.analytics().logEvent(it) }
            true
        } catch (e: IllegalArgumentException) {
            FelisErrorReporting.reportBreadcrumb(logger.name, "Couldn't open actionUrl ${e.stackTrace}")
            false
        }
    }
    // A successful open without a store ID still returns true but tracks no install.
    if (storeOpened && storeId != null) {
        installDetector.trackInstall(storeId)
    }
    return storeOpened
}
