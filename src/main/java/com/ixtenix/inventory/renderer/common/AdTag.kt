package com.ixtenix.inventory.renderer.common

import android.graphics.Rect
import android.view.View
import renderer.EventTracker
import vast.VastDocument

/** What [FullscreenRendererActivity] shows, with the settings it reads while showing it. */
sealed class AdTag(val info: Info) {
    val settings = Settings()

    class Interstitial(info: Info) : AdTag(info)

    class Rewarded(info: Info) : AdTag(info)

    class Vast(val vastProperties: VastDocument, info: Info) : AdTag(info)

    class Custom(val view: View, info: Info) : AdTag(info)

    /** [unit] is what the close button does once the shown ad can be skipped. */
    class Info(val rewarded: Boolean, val unit: () -> Unit)

    class Settings {
        var receiver: EventTracker? = null
        var closable = true
        var resumable = true
        var cutoutEnabled = true
        var padding: Rect? = null
        var orientation: Int? = null
    }
}
