/*
 * Loads rewarded ads on top of the shared callback base and screens the placement before any load
 * starts. An invalid placement goes back to the listener through uiPoster and is then recorded as
 * a rewarded failure. A valid one, with the caller's payload, goes to the inherited load path.
 */
package app.ads

import app.placement.AdUnitConfig2
import ads.callback.RewardedAdListener2
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

internal class AdRequestHandler(
    adUnitLoader: ImpressionHandler,
    adUnitRenderer: AdSessionHolder2,
    private val uiPoster: PlayerHandler,
    sdkConfig: AtomicReference<AdServiceInfo?>,
    backgroundExecutorService: ScheduledExecutorService,
    adApiCallbackSender: AdApiCallbackSender,
    session: Session,
    base64Wrapper: Base64Wrapper,
    eventTracker: EventTracker,
    androidVersion: () -> Int = SdkVersionGetter
) : AdCallbackImpl(
    adUnitLoader,
    adUnitRenderer,
    sdkConfig,
    backgroundExecutorService,
    adApiCallbackSender,
    session,
    base64Wrapper,
    eventTracker,
    androidVersion
) {
    fun loadAd(ad: AdUnitConfig2, callback: RewardedAdListener2, payload: String?) {
        val placementId = ad.placementId
        when {
            // On this branch the notifier is handed to uiPoster before the failure is recorded,
            // and loadAdInternal is never reached.
            isPlacementInvalid(placementId) -> {
                uiPoster.runInBackground(AdLoadedNotifier(callback, ad))
                finishWith(FinishState.FINISH_FAILURE, AdType.REWARDED, placementId)
            }

            else -> loadAdInternal(placementId, ad, callback, payload)
        }
    }
}
