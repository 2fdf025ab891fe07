package ads.callback;

import adevent.AdLoadError;
import adevent.AdSessionInfo;
import adevent.ClickOrigin;
import adevent.ClickedAd;
import adevent.ExpiredAd;
import adevent.ImpressionInfo;
import adevent.ShowOptions;
import adevent.ShownAd;

/**
 * Lifecycle callbacks for one ad; loading reports session info and an error together in a single
 * call.
 */
public interface AdEventListener {
    void onAdLoaded(AdSessionInfo sessionInfo, AdLoadError error);
    void onAdRequestedToShow(ShownAd shownAd);
    void onAdShown(ShownAd shownAd, ShowOptions options);
    void onAdExpired(ExpiredAd expiredAd);
    void onAdClicked(ClickedAd clickedAd, ClickOrigin clickOrigin);
    void onImpressionRecorded(ImpressionInfo impressionInfo);
}
