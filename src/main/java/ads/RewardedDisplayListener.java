/*
 * Forwards YsoNetwork display events for a rewarded ad to its adapter: clicks, closes with an
 * optional reward, and displays that count an impression and report the shown bid. Each callback
 * first resolves the adapter from its weak reference and does nothing once it is gone.
 */
package ads;

import android.view.View;

import com.ysocorp.ysonetwork.YNManager;

import errors.AdError2;

import java.lang.ref.WeakReference;

public final class RewardedDisplayListener implements YNManager.ActionDisplay {
    /**
     * It is held weakly, so this listener does not by itself keep the adapter reachable.
     */
    public final WeakReference ownerRef;

    public RewardedDisplayListener(WeakReference weakReference) {
        this.ownerRef = weakReference;
    }

    @Override
    public final void onClick() {
        RewardedAdapter rewardedAdapter = (RewardedAdapter) this.ownerRef.get();
        if (rewardedAdapter != null) {
            rewardedAdapter.notifyClicked();
        }
    }

    @Override
    public final void onClose(boolean display, boolean reward) {
        RewardedAdapter rewardedAdapter = (RewardedAdapter) this.ownerRef.get();
        if (rewardedAdapter != null) {
            // A reward is dispatched only when both display and reward are true. Whenever display
            // is true, the ad is reported closed.
            if (display) {
                if (reward) {
                    rewardedAdapter.notifyRewarded();
                }
                rewardedAdapter.notifyClosed(true);
                return;
            }
            // display false is reported as a display failure with code 4.
            rewardedAdapter.notifyShowFailed(new AdError2(4, "Yso: Add did not display"));
        }
    }

    @Override
    public final void onDisplay(View view) {
        RewardedAdapter rewardedAdapter = (RewardedAdapter) this.ownerRef.get();
        if (rewardedAdapter != null) {
            // The impression is reported first. onAdShown runs only when both adapter info and the
            // RTB context are non-null; if either is missing, only that report is skipped.
            rewardedAdapter.notifyImpression();
            if (rewardedAdapter.getAdapterInfo() != null && rewardedAdapter.getRtbContext() != null) rewardedAdapter.getAdapterInfo().onAdShown(rewardedAdapter.getRtbContext());
        }
    }
}
