// Stand-in for the OMID SDK's ad session (see Omid.kt): it keeps whether it has started or
// finished; the ad view and obstructions it is given go nowhere, as nothing is measured.
package com.iab.omid.library.outfit7.adsession

import android.view.View

class AdSession {
    internal var started = false
        private set
    internal var finished = false
        private set
    internal var adEvents: AdEvents? = null

    fun start() {
        if (!finished) started = true
    }

    fun finish() {
        finished = true
    }

    fun registerAdView(view: View?) {
    }

    fun addFriendlyObstruction(view: View, purpose: FriendlyObstructionPurpose, detailedReason: String?) {
    }
}
