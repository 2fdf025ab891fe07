package com.ixtenix.felis

import content.ContentType

/**
 * Shows the system share sheet for the text [body]; the engine may leave the title out.
 */
class ShareDialogRunnable(
    private val owner: MainActivity,
    private val title: String?,
    private val body: String,
) : Runnable {
    override fun run() {
        val share = owner.share
        share.share(
            share.host, title,
            ContentType.TEXT, body
        )
    }
}
