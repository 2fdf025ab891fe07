/*
 * Callback contract for the lifecycle of one ad: the load result, the show request and its result,
 * expiry, a click and a recorded impression.
 */
package ads.callback;

import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ExpiredEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public interface AdEventListener {
    void onAdLoaded(CacheEvent sessionInfo, CacheError error);
    void onAdRequestedToShow(ShowEvent shownAd);
    /**
     * Unlike onAdRequestedToShow, which receives only the event, this pairs the show event with a
     * ShowError, so one method covers both outcomes of showing.
     */
    void onAdShown(ShowEvent shownAd, ShowError options);
    void onAdExpired(ExpiredEvent expiredAd);
    void onAdClicked(ClickEvent clickedAd, ClickError clickOrigin);
    void onImpressionRecorded(ImpressionEvent impressionInfo);
}
