// Stand-in for the OMID SDK's ad session (see Omid.kt): it keeps the ad view, the obstructions
// and whether it has started or finished.
package com.iab.omid.library.outfit7.adsession

import android.view.View

class AdSession {
    internal var started = false
    internal var finished = false
    internal var adEvents: AdEvents? = null
    private var adView: View? = null
    private val obstructions = mutableMapOf<View, FriendlyObstructionPurpose>()

    fun start() {
        if (!finished) started = true
    }

    fun finish() {
        finished = true
        adView = null
        obstructions.clear()
    }

    fun registerAdView(view: View?) {
        if (!finished) adView = view
    }

    fun addFriendlyObstruction(view: View, purpose: FriendlyObstructionPurpose, detailedReason: String?) {
        if (!finished) obstructions[view] = purpose
    }

    fun removeAllFriendlyObstructions() {
        obstructions.clear()
    }
}
