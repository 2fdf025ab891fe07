// Stand-in for the Dorlebex ad SDK's banner view (com.dorlebex.sdk.api.ads.banner), which no
// registry serves: an empty view; its load fills nothing.
package com.dorlebex.sdk.api.ads.banner

import android.content.Context
import android.widget.FrameLayout

class DorlebexBannerView(context: Context) : FrameLayout(context) {
    fun load() {}

    fun show() {}

    fun destroy() {}
}
