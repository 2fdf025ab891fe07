// Stand-in for the OMID SDK's ad events (see Omid.kt): one per session, with the SDK's order
// checks.
package com.iab.omid.library.outfit7.adsession

import com.iab.omid.library.outfit7.adsession.media.VastProperties

class AdEvents private constructor(private val session: AdSession) {
    fun impressionOccurred() {
        check(session.started && !session.finished) { "AdSession is not started" }
    }

    fun loaded() {
        check(session.started && !session.finished) { "AdSession is not started" }
    }

    fun loaded(vastProperties: VastProperties) = loaded()

    companion object {
        fun createAdEvents(adSession: AdSession?): AdEvents {
            requireNotNull(adSession) { "AdSession is null" }
            check(adSession.adEvents == null) { "AdEvents already exists for AdSession" }
            check(!adSession.finished) { "AdSession is finished" }
            return AdEvents(adSession).also { adSession.adEvents = it }
        }
    }
}
