package ads;

import android.view.View;

import com.ysocorp.ysonetwork.YNManager;

import errors.AdError2;

import java.lang.ref.WeakReference;

/**
 * Holds the adapter weakly, and each callback does nothing once the adapter is gone.
 */
public final class InterstitialDisplayListener implements YNManager.ActionDisplay {
    public final WeakReference ownerRef;

    public InterstitialDisplayListener(WeakReference weakReference) {
        this.ownerRef = weakReference;
    }

    @Override
    public final void onClick() {
        InterstitialAdapter interstitialAdapter = (InterstitialAdapter) this.ownerRef.get();
        if (interstitialAdapter != null) {
            interstitialAdapter.notifyClicked();
        }
    }

    @Override
    public final void onClose(boolean display, boolean reward) {
        InterstitialAdapter interstitialAdapter = (InterstitialAdapter) this.ownerRef.get();
        if (interstitialAdapter != null) {
            // display true reports the ad closed. Otherwise the close counts as a display failure
            // with code 4.
            if (display) {
                interstitialAdapter.notifyClosed(null, true);
            } else {
                interstitialAdapter.notifyShowFailed(new AdError2(4, "Yso: Add did not display"));
            }
        }
    }

    @Override
    public final void onDisplay(View view) {
        InterstitialAdapter interstitialAdapter = (InterstitialAdapter) this.ownerRef.get();
        if (interstitialAdapter != null) {
            // Display is dispatched before the shown bid is reported. This is the reverse of the
            // banner listener's order.
            interstitialAdapter.notifyImpression();
            if (interstitialAdapter.getAdapterInfo() != null && interstitialAdapter.getRtbContext() != null) interstitialAdapter.getAdapterInfo().onAdShown(interstitialAdapter.getRtbContext());
        }
    }
}
