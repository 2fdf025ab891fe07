/*
 * Callback that tells a rewarded ad listener the ad loaded. It passes session info built from the
 * ad unit and a session-not-started error.
 */
package app.ads

import app.events.AdError2
import app.events.AdErrorCode
import app.events.AdSessionInfo
import ads.callback.RewardedAdListener2
import app.placement.AdUnitConfig2

internal class AdLoadedNotifier(private val listener: RewardedAdListener2, private val adUnit: AdUnitConfig2) : () -> Unit {
    override fun invoke() {
        listener.onAdLoaded(AdSessionInfo(adUnit), AdError2(AdErrorCode.SESSION_NOT_STARTED))
    }
}
