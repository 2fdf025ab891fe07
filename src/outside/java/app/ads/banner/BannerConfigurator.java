/*
 * Lays out banner ads at a fixed 300 by 250 size, with a label area 300 wide and 10 high.
 * configureAd makes the ad layout's ConstraintLayout parent full width and content height, then
 * centres the ad inside its RelativeLayout.
 */
package app.ads.banner;

import ads.layout.BannerConfiguratorBase;
import ads.adapter2.AdAdapter;
import ads.bannerview.BannerAd2;
import ads.size.AdSizeInfo;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BannerConfigurator extends BannerConfiguratorBase {

    public BannerConfigurator(Activity activity) {
        super(activity);
    }

    @Override
    public final void configureAdLabel(AdAdapter adAdapter, FrameLayout adLabelFrameLayout) {
        BannerAd2 bannerAdapter = (BannerAd2) adAdapter;
    }

    @Override
    public final void configureAd(AdAdapter adAdapter, RelativeLayout adRelativeLayout) {
        // The adapter must be a BannerAd2 and the layout's parent must be a ConstraintLayout; a
        // ClassCastException is thrown otherwise.
        BannerAd2 bannerAdapter = (BannerAd2) adAdapter;
        ((ConstraintLayout) adRelativeLayout.getParent())
                .setLayoutParams(
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Centres the ad both horizontally and vertically inside the full-width row set above.
        adRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    @Override
    public AdSizeInfo getAdSize() {
        // The label shares the ad's width of 300, so the two line up.
        return new AdSizeInfo(300, 250);
    }

    @Override
    public AdSizeInfo getAdLabelSize() {
        return new AdSizeInfo(300, 10);
    }
}
