/*
 * Banner form of the ad contract: it reports a size mode for an Activity and returns a View from
 * show.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import app.ads.model2.AdModeEnum;

public interface BannerAd2 extends AdInstance {

    AdModeEnum getBannerSize(Activity activity);

    View show();

}
