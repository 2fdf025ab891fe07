// Stand-in for the Vungle (Liftoff Monetize) SDK (com.vungle.ads), which no registry serves. Ad
// services are not rebuilt: initialisation completes, there is no bidding token, and every ad load
// fails with no fill through the ad's listener (onAdFailedToLoad); no ad becomes playable.
package com.vungle.ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.vungle.ads.internal.protos.Sdk

object VungleAds {
    @JvmStatic
    fun init(context: Context, appId: String, callback: InitializationListener) {
        callback.onSuccess()
    }

    @JvmStatic
    fun getBiddingToken(context: Context): String? = null
}

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}

open class VungleError(val code: Int, val errorMessage: String?)

class NoFill : VungleError(Sdk.SDKError.Reason.AD_NO_FILL.number, "No fill")
class SdkNotInitialized : VungleError(6, "SDK not initialized")
class NetworkUnreachable : VungleError(20, "Network unreachable")
class ServerError : VungleError(23, "Server error")
class AdExpiredError : VungleError(304, "Ad expired")
class AdNotLoadedCantPlay : VungleError(210, "Ad not loaded")

// Privacy settings and ad configuration go to the ad server with a load, and no load reaches one here.
object VunglePrivacySettings {
    @JvmStatic
    fun setCOPPAStatus(isUserCoppa: Boolean) {
    }

    @JvmStatic
    fun setGDPRStatus(optIn: Boolean, consentMessageVersion: String?) {
    }

    @JvmStatic
    fun setCCPAStatus(optIn: Boolean) {
    }
}

class AdConfig {
    fun setBackButtonImmediatelyEnabled(enabled: Boolean) {
    }

    fun setAdOrientation(orientation: Int) {
    }
}

interface BaseAdListener {
    fun onAdLoaded(baseAd: BaseAd)
    fun onAdStart(baseAd: BaseAd)
    fun onAdImpression(baseAd: BaseAd)
    fun onAdEnd(baseAd: BaseAd)
    fun onAdClicked(baseAd: BaseAd)
    fun onAdLeftApplication(baseAd: BaseAd)
    fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError)
    fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError)
}

interface RewardedAdListener : BaseAdListener {
    fun onAdRewarded(baseAd: BaseAd)
}

abstract class BaseAd(context: Context, placementId: String) {
    private var listener: BaseAdListener? = null

    // Both forms of the listener setter are called.
    var adListener: BaseAdListener?
        @JvmName("adListener") get() = listener
        @JvmName("adListener") set(value) {
            listener = value
        }

    fun setAdListener(listener: BaseAdListener?) {
        this.listener = listener
    }

    fun load() = load(null)

    // Nothing is ever filled, with or without a bid response.
    fun load(adMarkup: String?) {
        adListener?.onAdFailedToLoad(this, NoFill())
    }

    fun canPlayAd(): Boolean = false

    open fun play() {
        adListener?.onAdFailedToPlay(this, AdNotLoadedCantPlay())
    }
}

class InterstitialAd(context: Context, placementId: String, adConfig: AdConfig) : BaseAd(context, placementId)

class RewardedAd(context: Context, placementId: String, adConfig: AdConfig) : BaseAd(context, placementId)

enum class BannerAdSize { BANNER, VUNGLE_MREC }

class BannerAd(context: Context, placementId: String, adSize: BannerAdSize) : BaseAd(context, placementId) {
    // No ad is loaded, so there is no view to show.
    val bannerView: View?
        @JvmName("bannerView") get() = null

    fun getBannerView(): View? = null

    fun finishAd() {}
}

enum class VungleAdSize { BANNER }

class VungleBannerView(context: Context, placementId: String, adSize: VungleAdSize) : FrameLayout(context) {
    var adListener: BaseAdListener? = null
    private val ad = BannerAd(context, placementId, BannerAdSize.BANNER)

    fun load() = load(null)

    // The banner's ad fails to load like any other; its listener hears it.
    fun load(adMarkup: String?) {
        ad.adListener = adListener
        ad.load(adMarkup)
    }

    fun finishAd() {}
}
