package ads;

import android.view.View;

import com.ysocorp.ysonetwork.YNManager;

import errors.AdError2;

import java.lang.ref.WeakReference;

/**
 * Holds the mediation adapter weakly, and each callback does nothing once the adapter is
 * collected.
 */
public final class PreloadedDisplayListener implements YNManager.ActionDisplay {
    public final WeakReference ownerRef;

    public PreloadedDisplayListener(WeakReference weakReference) {
        this.ownerRef = weakReference;
    }

    @Override
    public final void onClick() {
        InterstitialMediationAdapter interstitialMediationAdapter = (InterstitialMediationAdapter) this.ownerRef.get();
        if (interstitialMediationAdapter != null) {
            interstitialMediationAdapter.notifyClicked();
        }
    }

    @Override
    public final void onClose(boolean display, boolean reward) {
        InterstitialMediationAdapter interstitialMediationAdapter = (InterstitialMediationAdapter) this.ownerRef.get();
        if (interstitialMediationAdapter != null) {
            // Unlike the rewarded listener, a reward is dispatched whenever display is true, and the
            // reward flag is not consulted. The close follows.
            if (display) {
                interstitialMediationAdapter.notifyRewarded();
                interstitialMediationAdapter.notifyClosed(true);
                return;
            }
            // display false is reported as a display failure with code 4.
            interstitialMediationAdapter.notifyShowFailed(new AdError2(4, "Yso: Add did not display"));
        }
    }

    @Override
    public final void onDisplay(View view) {
        InterstitialMediationAdapter interstitialMediationAdapter = (InterstitialMediationAdapter) this.ownerRef.get();
        if (interstitialMediationAdapter != null) {
            // Display is dispatched before the shown bid is reported, the same order as the
            // interstitial listener.
            interstitialMediationAdapter.notifyImpression();
            if (interstitialMediationAdapter.getAdapterInfo() != null && interstitialMediationAdapter.getRtbContext() != null) interstitialMediationAdapter.getAdapterInfo().onAdShown(interstitialMediationAdapter.getRtbContext());
        }
    }
}
