/*
 * Rewarded form of the ad contract: it returns a View from show and adds a destroy step.
 */
package app.adapter;

import android.view.View;

public interface RewardedAd2 extends AdInstance {

    View show();

    void destroy();

}
