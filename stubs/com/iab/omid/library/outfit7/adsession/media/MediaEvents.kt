// Stand-in for the OMID SDK's media events (see ../../Omid.kt): each event checks that its
// session is running, as the SDK does.
package com.iab.omid.library.outfit7.adsession.media

import com.iab.omid.library.outfit7.adsession.AdSession

class MediaEvents private constructor(private val session: AdSession) {
    private fun running() = check(session.started && !session.finished) { "AdSession is not started" }

    fun start(duration: Float, mediaPlayerVolume: Float) {
        require(duration > 0) { "Invalid Media duration" }
        require(mediaPlayerVolume in 0f..1f) { "Invalid Media volume" }
        running()
    }

    fun firstQuartile() = running()
    fun midpoint() = running()
    fun thirdQuartile() = running()
    fun complete() = running()
    fun pause() = running()
    fun resume() = running()
    fun skipped() = running()

    fun volumeChange(mediaPlayerVolume: Float) {
        require(mediaPlayerVolume in 0f..1f) { "Invalid Media volume" }
        running()
    }

    fun adUserInteraction(interactionType: InteractionType) = running()

    companion object {
        fun createMediaEvents(adSession: AdSession?): MediaEvents {
            requireNotNull(adSession) { "AdSession is null" }
            check(!adSession.started) { "AdSession is started" }
            return MediaEvents(adSession)
        }
    }
}
