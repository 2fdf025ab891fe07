package installhandler

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.launch.ClosedListener

/**
 * Starts Google Play's inline install sheet over [activity] and keeps the listener to tell when
 * the sheet closes; the activity passes the result for [REQUEST_CODE] back to it.
 */
class InstallHandlerImpl(private val activity: Activity) {

    var closedListener: ClosedListener? = null

    /**
     * False when Play cannot show the sheet on this device, so the caller can fall back to the
     * store page. The referrer is passed on for install attribution.
     */
    fun start(packageName: String, referrer: String?, closedListener: ClosedListener?): Boolean {
        val uri = Uri.parse("https://play.google.com/d").buildUpon()
            .appendQueryParameter("id", packageName)
            .apply { if (referrer != null) appendQueryParameter("referrer", referrer) }
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
            .setPackage("com.android.vending")
            .putExtra("overlay", true)
            .putExtra("callerId", activity.packageName)
        return runCatching {
            activity.startActivityForResult(intent, REQUEST_CODE)
            this.closedListener = closedListener
        }.isSuccess
    }

    companion object {
        const val REQUEST_CODE = 7123
    }
}
