// Stand-in for the OMID SDK's VAST properties (see ../../Omid.kt).
package com.iab.omid.library.outfit7.adsession.media

class VastProperties private constructor() {
    companion object {
        fun createVastPropertiesForSkippableMedia(skipOffset: Float, isAutoPlay: Boolean, position: Position) =
            VastProperties()
    }
}
