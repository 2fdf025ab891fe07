package app.ads

import app.callback.AdCallback
import app.placement.AdData
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

/**
 * Handles the ad display flow: fails the show when the location is blocked
 * or showing is disabled by the SDK configuration, otherwise starts the show.
 */
class AdShowHandler(
    val adUnitLoader: ImpressionHandler,
    val adUnitRenderer: AdSessionHolder2,
    val uiPoster: PlayerHandler,
    val sdkConfig: AtomicReference<SdkConfiguration>,
    backgroundExecutor: ScheduledExecutorService,
    adApiCallbackSender: AdApiCallbackSender,
    session: Session,
    base64Wrapper: Base64Wrapper,
    eventTracker: EventTracker,
    androidVersion: () -> Int = SdkIntProvider,
) : AdCallbackImpl(
    adUnitLoader,
    adUnitRenderer,
    sdkConfig,
    backgroundExecutor,
    adApiCallbackSender,
    session,
    base64Wrapper,
    eventTracker,
    androidVersion,
) {
    /**
     * The blocked check runs first. A blocked location notifies failure and records a tracking
     * event.
     */
    fun showAd(ad: AdData, callback: AdCallback, adm: String?) {
        if (isShowBlocked(ad.location)) {
            (uiPoster as DelayedCallbackScheduler).runInBackground(FailureNotifier(callback, ad))
            track(TrackingState.FINISH_FAILURE, ShowErrors.blocked, ad.location)
            return
        }
        // Showing is allowed unless the configuration explicitly disables it
        val showEnabled = sdkConfig.get()?.showConfig?.enabled ?: true
        if (!showEnabled) {
            (uiPoster as DelayedCallbackScheduler).runInBackground(ShowDisabledNotifier(callback, ad))
            // A disabled show only notifies the callback, with no tracking event recorded.
            return
        }
        startShow(ad.location, ad, callback, adm)
    }

    /**
     * This handler ignores load failures.
     */
    override fun onAdLoadFailure(s: String) {
        // no-op
    }
}
