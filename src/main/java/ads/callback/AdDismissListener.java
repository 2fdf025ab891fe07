package ads.callback;

import adevent.DismissedAd;

/**
 * Adds a dismissal event to the base callbacks; the full-screen and rewarded listeners both extend
 * it.
 */
public interface AdDismissListener extends AdEventListener {
    void onAdDismiss(DismissedAd dismissedAd);
}
