// Stand-in for the Dorlebex ad SDK's fullscreen ads (com.dorlebex.sdk.api.ads.fullscreen), which no
// registry serves: ad services are not rebuilt, so a load never fills and fails with no fill
// through the load's callback; no ad object is ever handed out to show.
package com.dorlebex.sdk.api.ads.fullscreen

import com.dorlebex.sdk.api.general.DorlebexError

abstract class FullScreenAd {
    abstract fun show()

    companion object {
        fun noFill() = DorlebexError(DorlebexError.NO_FILL, "No fill")
    }
}
