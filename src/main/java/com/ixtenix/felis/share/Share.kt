package com.ixtenix.felis.share

import android.app.Activity
import android.content.Intent
import content.ContentType

/**
 * Shares content through the system share sheet shown over [host].
 */
class Share(val host: Activity) {

    fun share(host: Activity, title: String?, type: ContentType, text: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType(type.mimeType)
            .putExtra(Intent.EXTRA_TEXT, text)
        if (title != null) send.putExtra(Intent.EXTRA_SUBJECT, title)
        host.startActivity(Intent.createChooser(send, title))
    }
}
