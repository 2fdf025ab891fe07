// Stand-in for the Fyber (DT Exchange) Marketplace SDK (com.fyber.inneractive.sdk.external), which
// no registry serves. Ad services are not rebuilt: initialisation completes, and every ad request
// fails with no fill through the spot's request listener.
package com.fyber.inneractive.sdk.external

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

object InneractiveAdManager {
    enum class FyberInitStatus { SUCCESSFULLY }

    fun interface OnFyberMarketplaceInitializedListener {
        fun onFyberMarketplaceInitialized(status: FyberInitStatus)
    }

    @JvmStatic
    fun initialize(context: Context, appId: String, listener: OnFyberMarketplaceInitializedListener) {
        listener.onFyberMarketplaceInitialized(FyberInitStatus.SUCCESSFULLY)
    }

    // No bidding: the SDK has no token to give.
    @JvmStatic
    fun getBidderToken(): String? = null

    @JvmStatic fun currentAudienceIsAChild() {}
    @JvmStatic fun currentAudienceAppliesToCoppa() {}
    @JvmStatic fun setGdprConsent(consent: Boolean) {}
    @JvmStatic fun setLgpdConsent(consent: Boolean) {}
    @JvmStatic fun setUSPrivacyString(privacyString: String) {}
}

class InneractiveAdRequest(spotId: String)

enum class InneractiveErrorCode { NO_FILL }

class InneractiveAdSpotManager {
    fun createSpot() = InneractiveAdSpot()

    companion object {
        private val instance = InneractiveAdSpotManager()

        fun get() = instance
    }
}

class InneractiveAdSpot {
    interface RequestListener {
        fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot)
        fun onInneractiveFailedAdRequest(spot: InneractiveAdSpot, error: InneractiveErrorCode)
    }

    private var requestListener: RequestListener? = null

    // Nothing is ever filled, so no spot becomes ready.
    val isReady: Boolean
        get() = false

    fun setRequestListener(listener: RequestListener?) {
        requestListener = listener
    }

    fun addUnitController(controller: InneractiveUnitController) {}

    fun requestAd(request: InneractiveAdRequest) {
        requestListener?.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL)
    }

    fun loadAd(bidResponse: String?) {
        requestListener?.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL)
    }

    fun destroy() {
        requestListener = null
    }
}

interface InneractiveUnitController {
    class AdDisplayError(message: String) : Exception(message)
}

// Only the SDK makes one, with an impression, and no ad is shown here.
interface ImpressionData {
    val pricing: Pricing?
    val demandSource: String?

    interface Pricing {
        val value: Double
        val currency: String?
    }
}

interface InneractiveFullscreenAdEventsListenerWithImpressionData {
    fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot)
    fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot, impressionData: ImpressionData)
    fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot)
    fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot)
    fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot)
    fun onAdEnteredErrorState(inneractiveAdSpot: InneractiveAdSpot, adDisplayError: InneractiveUnitController.AdDisplayError)
    fun onAdDismissed(inneractiveAdSpot: InneractiveAdSpot)
}

interface InneractiveAdViewEventsListenerWithImpressionData : InneractiveAdViewEventsListener {
    fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot, impressionData: ImpressionData)
}

interface InneractiveAdViewEventsListener {
    fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot)
    fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot)
    fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot)
    fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot)
    fun onAdEnteredErrorState(inneractiveAdSpot: InneractiveAdSpot, adDisplayError: InneractiveUnitController.AdDisplayError)
    fun onAdExpanded(inneractiveAdSpot: InneractiveAdSpot)
    fun onAdResized(inneractiveAdSpot: InneractiveAdSpot)
    fun onAdCollapsed(inneractiveAdSpot: InneractiveAdSpot)
}

interface InneractiveFullScreenAdRewardedListener {
    fun onAdRewarded(inneractiveAdSpot: InneractiveAdSpot)
}

interface VideoContentListener {
    fun onCompleted()
}

class InneractiveFullscreenVideoContentController {
    fun setEventsListener(listener: VideoContentListener?) {}
    fun destroy() {}
}

class InneractiveFullscreenUnitController : InneractiveUnitController {
    fun setEventsListener(listener: InneractiveFullscreenAdEventsListenerWithImpressionData?) {}
    fun setRewardedListener(listener: InneractiveFullScreenAdRewardedListener?) {}
    fun addContentController(controller: InneractiveFullscreenVideoContentController) {}
    fun show(activity: Activity) {}
    fun destroy() {}
}

class InneractiveAdViewUnitController : InneractiveUnitController {
    fun setEventsListener(listener: InneractiveAdViewEventsListener?) {}
    fun bindView(container: ViewGroup?) {}
    fun unbindView(container: ViewGroup?) {}
    fun destroy() {}
}
