/*
 * Turns a banner adapter into a view wired to the display callback, and tracks the host container
 * that the banner is shown in.
 */
package ad.bridge

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ads.adapter2.AdAdapter
import ad.banner.BannerAd2
import ad.core.AdDisplayCallback
import app.view.BannerProviderBase

class BannerAdProvider : BannerProviderBase<AdAdapter>() {

    override fun getProviderAdView(adAdapter: AdAdapter, adAdapterShowCallback: AdDisplayCallback): View? {
        // Unchecked cast: any adapter that is not a BannerAd2 throws ClassCastException here.
        val ad = adAdapter as BannerAd2
        ad.adContext.prepare()
        ad.attachCallback(adAdapterShowCallback)
        return ad.getView()
    }

    override fun attachContainer(activity: Activity, appAdContainer: ViewGroup?) {
        requireNotNull(appAdContainer) { "appAdContainer must not be null!" }
        // Clears the previously attached container before replacing it, so the old container keeps
        // no banner views.
        appContainer?.removeAllViews()
        appContainer = appAdContainer
        // The config is built once, with the first activity, and reused on later attaches.
        if (adConfig == null) {
            adConfig = BannerAdConfig(activity)
        }
    }
}
