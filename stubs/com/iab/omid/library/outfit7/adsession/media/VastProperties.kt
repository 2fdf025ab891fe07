// Stand-in for the OMID SDK's VAST properties (see ../../Omid.kt).
package com.iab.omid.library.outfit7.adsession.media

class VastProperties private constructor(val skipOffset: Float?, val isAutoPlay: Boolean, val position: Position) {
    companion object {
        @JvmStatic
        fun createVastPropertiesForSkippableMedia(skipOffset: Float, isAutoPlay: Boolean, position: Position) =
            VastProperties(skipOffset, isAutoPlay, position)

        @JvmStatic
        fun createVastPropertiesForNonSkippableMedia(isAutoPlay: Boolean, position: Position) =
            VastProperties(null, isAutoPlay, position)
    }
}
