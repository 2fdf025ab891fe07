package com.ixtenix.felis

import com.ixtenix.felis.errorreporting.FelisErrorReporting

/**
 * Sends the app's logs (the error report with its breadcrumbs and metadata) on the user's
 * request.
 */
class SendLogsRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        FelisErrorReporting.sendLogs(Exception("Logs sent by user"), false, activity)
    }
}
