// Stand-in for the SuperAwesome (AwesomeAds) SDK's publisher API (tv.superawesome.sdk.publisher), which no registry
// serves, under the names the AdMob custom event calls (a_2 is the SDK's video ad under its obfuscated name). Ad
// services are not rebuilt: every load fails with no fill through the listener the ad class keeps, so no ad is ever
// held to play.
package tv.superawesome.sdk.publisher

import ads.tasks.AdEvent
import android.app.Activity
import android.content.Context
import listeners.DefaultAdListener

/** A publisher's listener: the placement and what happened to its ad. */
fun interface SAInterface {
    fun onEvent(placementId: Int, event: AdEvent)
}

/** Interstitial ads: [i] the listener, [h] the loaded ads by placement, [k] a display flag the publisher sets. */
object SAInterstitialAd {
    var i: SAInterface? = null
    val h = HashMap<Int, Any>()
    var k = false

    /** Loads the placement's ad: none is to be had. */
    fun b(placementId: Int, context: Context) = i?.onEvent(placementId, AdEvent.NO_FILL)

    /** Plays the placement's loaded ad: none is loaded. */
    fun c(activity: Activity, placementId: Int) = i?.onEvent(placementId, AdEvent.START_FAIL)
}

/** Video (rewarded) ads: [d] the listener, [c] the loaded ads by placement, [f] the video listener, [e] a display flag. */
object a_2 {
    var d: SAInterface? = null
    val c = HashMap<Int, Any>()
    var f: DefaultAdListener? = null
    var e = false

    /** Loads the placement's ad: none is to be had. */
    fun b(placementId: Int, context: Context) = d?.onEvent(placementId, AdEvent.NO_FILL)

    /** Plays the placement's loaded ad: none is loaded. */
    fun c(activity: Activity, placementId: Int) = d?.onEvent(placementId, AdEvent.START_FAIL)
}
