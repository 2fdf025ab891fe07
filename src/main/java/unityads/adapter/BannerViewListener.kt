package unityads.adapter

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

/**
 * Forwards a Unity banner's load results to the adapter's current callback, as the interstitial
 * listeners do.
 */
internal class BannerViewListener(
    val adapter: BannerAdapter
) : BannerView.IListener {

    override fun onBannerLoaded(bannerAdView: BannerView) {
        adapter.callback?.onAdClosed()
    }

    override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) {
        adapter.callback?.onAdLoadFailed(adapter.errorMapperLazy.value
            .toInitializationError(errorInfo.errorCode.name, errorInfo.errorMessage))
    }
}
