/*
 * Callback that tells a fullscreen ad listener the ad loaded. It passes session info built from
 * the ad unit and a session-not-started error.
 */
package app.ads

import app.events.AdError2
import app.events.AdErrorCode
import app.events.AdSessionInfo
import ads.callback.FullscreenAdListener
import app.placement.AdUnitConfig

internal class AdLoadedReporter(private val listener: FullscreenAdListener, private val adUnit: AdUnitConfig) : () -> Unit {
    override fun invoke() {
        listener.onAdLoaded(AdSessionInfo(adUnit), AdError2(AdErrorCode.SESSION_NOT_STARTED))
    }
}
