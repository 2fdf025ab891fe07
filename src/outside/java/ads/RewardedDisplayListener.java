package ads;

import android.view.View;

import com.ysocorp.ysonetwork.YNManager;

import compliance.evaluator2.MaskEvaluator;

import java.lang.ref.WeakReference;

/**
 * Holds the rewarded adapter weakly, and its callbacks are skipped once the adapter is collected.
 */
public final class RewardedDisplayListener implements YNManager.ActionDisplay {
    public final WeakReference ownerRef;

    public RewardedDisplayListener(WeakReference weakReference) {
        this.ownerRef = weakReference;
    }

    @Override
    public final void onClick() {
        RewardedAdapter rewardedAdapter = (RewardedAdapter) this.ownerRef.get();
        if (rewardedAdapter != null) {
            rewardedAdapter.dispatchClick();
        }
    }

    @Override
    public final void onClose(boolean z, boolean z2) {
        RewardedAdapter rewardedAdapter = (RewardedAdapter) this.ownerRef.get();
        if (rewardedAdapter != null) {
            // A reward is dispatched only when both z and z2 are true. Whenever z is true, the
            // next ad is loaded.
            if (z) {
                if (z2) {
                    rewardedAdapter.dispatchReward();
                }
                rewardedAdapter.loadAd(true);
                return;
            }
            // z false is reported as a display failure with code 4.
            rewardedAdapter.dispatchResult(new MaskEvaluator(4, "Yso: Add did not display"));
        }
    }

    @Override
    public final void onDisplay(View view) {
        RewardedAdapter rewardedAdapter = (RewardedAdapter) this.ownerRef.get();
        if (rewardedAdapter != null) {
            rewardedAdapter.dispatchDisplay();
            rewardedAdapter.config.apply(rewardedAdapter.getRtbContext());
        }
    }
}
