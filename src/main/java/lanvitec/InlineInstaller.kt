package lanvitec

import android.app.Activity
import android.net.Uri
import app.launch.ClosedListener
import installhandler.InstallHandlerImpl
import java.util.WeakHashMap

/**
 * Installs a cross-promoted app without leaving the game, through Play's inline install sheet.
 */
object InlineInstaller {
    // One handler per activity; weak keys let a destroyed activity go.
    private val handlers = WeakHashMap<Activity, InstallHandlerImpl>()

    /**
     * True when the install sheet was started. The referrer of [fallbackUrl], the store page the
     * caller opens otherwise, goes with the install.
     */
    @JvmStatic
    fun launch(
        packageName: String,
        fallbackUrl: String,
        activity: Activity,
        closedListener: ClosedListener? = null,
    ): Boolean {
        val referrer = runCatching { Uri.parse(fallbackUrl).getQueryParameter("referrer") }.getOrNull()
        return getInstallHandler(activity) { InstallHandlerImpl(activity) }
            .start(packageName, referrer, closedListener)
    }

    @JvmStatic
    fun getInstallHandler(activity: Activity, factory: () -> InstallHandlerImpl): InstallHandlerImpl =
        synchronized(handlers) { handlers.getOrPut(activity, factory) }
}
