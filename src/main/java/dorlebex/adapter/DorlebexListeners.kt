package dorlebex.adapter

import app.adapter.LoadState
import com.dorlebex.sdk.api.SDKInitializationListener
import com.dorlebex.sdk.api.ads.fullscreen.interstitial.InterstitialAd
import com.dorlebex.sdk.api.ads.fullscreen.interstitial.InterstitialAdCallback
import com.dorlebex.sdk.api.ads.fullscreen.rewarded.RewardedAd
import com.dorlebex.sdk.api.ads.fullscreen.rewarded.RewardedAdCallback
import com.dorlebex.sdk.api.general.DorlebexError
import errors.AdError2
import java.lang.ref.WeakReference
import session.AdSession2

/** Whether the Dorlebex SDK has reported a finished initialisation; the adapters then skip it. */
object DorlebexInitState {
    var initialized = false
}

/** Hands the SDK's initialisation result to the session. */
class DorlebexLogListener(private val initBinder: AdSession2) : SDKInitializationListener {
    override fun onInitSuccess() {
        DorlebexInitState.initialized = true
        initBinder(LoadState.Wrapped())
    }

    override fun onInitError(error: String) {
        DorlebexInitState.initialized = false
        initBinder(LoadState.TextPair(null, error))
    }
}

/**
 * Keeps the loaded interstitial on its adapter, which show then plays, and reports the SDK's events
 * to the adapter's listener in the slots the other networks' listeners use.
 */
class DorlebexInterstitialLoadListener(private val adapterRef: WeakReference<DorlebexInterstitialAdapter>) :
    InterstitialAdCallback {
    override fun onAdLoaded(ad: InterstitialAd) {
        adapterRef.get()?.apply {
            interstitialAd = ad
            listener?.onAdClosed()
        }
    }

    override fun onAdFailedToLoad(error: DorlebexError) {
        adapterRef.get()?.listener?.onAdLoadFailed(error.toLoadError())
    }

    override fun onAdShown(ad: InterstitialAd) {
        adapterRef.get()?.listener?.onAdOpened()
    }

    override fun onAdImpression() {
        adapterRef.get()?.listener?.onAdLoaded()
    }

    override fun onAdClosed(ad: InterstitialAd) {
        adapterRef.get()?.listener?.onAdClicked()
    }

    override fun onAdFailedToShow(error: DorlebexError) {
        adapterRef.get()?.listener?.onAdError(AdError2(4, error.message))
    }
}

/** As DorlebexInterstitialLoadListener, for the rewarded adapter; the reward goes to onAdShown. */
class DorlebexRewardedLoadListener(private val adapterRef: WeakReference<DorlebexRewardedAdapter>) :
    RewardedAdCallback {
    override fun onAdLoaded(ad: RewardedAd) {
        adapterRef.get()?.apply {
            rewardedAd = ad
            listener?.onAdClosed()
        }
    }

    override fun onAdFailedToLoad(error: DorlebexError) {
        adapterRef.get()?.listener?.onAdLoadFailed(error.toLoadError())
    }

    override fun onAdShown(ad: RewardedAd) {
        adapterRef.get()?.listener?.onAdOpened()
    }

    override fun onAdImpression() {
        adapterRef.get()?.listener?.onAdLoaded()
    }

    override fun onAdClosed(ad: RewardedAd) {
        adapterRef.get()?.listener?.onAdClicked()
    }

    override fun onAdFailedToShow(error: DorlebexError) {
        adapterRef.get()?.listener?.onAdError(AdError2(4, error.message))
    }

    override fun onRewardReceived() {
        adapterRef.get()?.listener?.onAdShown()
    }
}

// No fill is the inventory's code 7, any other load failure 9.
private fun DorlebexError.toLoadError() = AdError2(if (code == DorlebexError.NO_FILL) 7 else 9, message, code.toString())
