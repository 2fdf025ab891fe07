/*
 * Supplies a banner layout that fills its parent and gives the ad label zero size; configuring the
 * ad and label views leaves them unchanged.
 */
package ad.bridge

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import ads.adapter2.AdAdapter
import ad.config.BannerConfiguratorBase
import ad.layout.AdSizeInfo

class BannerAdConfig(activity: Activity) : BannerConfiguratorBase<AdAdapter>(activity) {
    /**
     * MATCH_PARENT in both dimensions lets the banner take the container's full size.
     */
    override fun getAdSize(): AdSizeInfo = AdSizeInfo(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun getAdLabelSize(): AdSizeInfo = AdSizeInfo(0, 0)

    override fun configureAd(adAdapter: AdAdapter, internalAdView: RelativeLayout) {

    }

    override fun configureAdLabel(adAdapter: AdAdapter, internalAdView: FrameLayout) {

    }
}
