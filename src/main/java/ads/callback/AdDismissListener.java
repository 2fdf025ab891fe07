/*
 * Extends the ad event callbacks with one more for a dismissed ad.
 */
package ads.callback;

import com.chartboost.sdk.events.DismissEvent;

public interface AdDismissListener extends AdEventListener {
    void onAdDismiss(DismissEvent dismissedAd);
}
