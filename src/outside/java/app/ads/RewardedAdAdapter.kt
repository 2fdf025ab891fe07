/*
 * Rewarded-format adapter that loads through the request handler and presents through a rewarded
 * presenter, which also serves as the click handler. Preparing picks one of three paths: a
 * pending-request failure, a no-network failure or a new ad request, all reported to the same
 * callback adapter.
 */
package app.ads

import ads.callback.AdEventListener
import ads.callback.RewardedAdListener2
import app.placement.AdUnitConfig2

internal class RewardedAdAdapter(
    api: AdRequestHandler,
    callback: RewardedAdListener2,
    rewarded: AdUnitConfig2,
    dependencyContainer: DependencyContainer
) : AdapterBase(rewarded, api, callback, dependencyContainer, AdConfig3(AdFormat2.REWARDED)) {

    private val listener = RewardedAdCallbackAdapter(this, 0)
    private val presenter = RewardedPresenter(this, callback, RewardGrantor(this))

    override val clickHandler: PlayerController2 get() = presenter
    override val eventListener: AdEventListener get() = listener
    override fun load(bidResponse: String) = api.loadAd(adUnit, listener, bidResponse)
    override fun prepare(): Any? {
        val placementId = adUnit.placementId
        // A placement that already has a request pending is failed in the background and reported
        // as FINISH_FAILURE instead of sending a second request.
        if (api.hasPendingRequest(placementId)) {
            api.scheduler.runInBackground(PendingFailureTask(listener, adUnit))
            api.reportResult(AdEventType.FINISH_FAILURE, RewardedAdType.REWARDED, placementId)
        } else if (!api.isNetworkAvailable()) api.scheduler.runInBackground(NoNetworkTask(listener, adUnit))
        else api.requestAd(adUnit, listener)
        return null
    }
}
