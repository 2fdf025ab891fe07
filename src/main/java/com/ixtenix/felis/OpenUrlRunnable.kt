package com.ixtenix.felis

import app.web.startActivity

/**
 * Opens the URL in the app that handles it (browser or store); a URL nothing handles is ignored.
 */
class OpenUrlRunnable(
    private val activity: MainActivity,
    private val url: String,
) : Runnable {
    override fun run() {
        url.startActivity(activity)
    }
}
