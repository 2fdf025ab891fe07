package ads;

import android.view.View;
import android.view.ViewGroup;

import com.ysocorp.ysonetwork.YNManager;

import errors.AdError2;

import java.lang.ref.WeakReference;

/**
 * Holds the adapter weakly, so this listener does not keep it alive. Every callback does nothing
 * once the adapter is collected.
 */
public final class BannerDisplayListener implements YNManager.ActionDisplay {
    public final WeakReference ownerRef;

    public BannerDisplayListener(WeakReference weakReference) {
        this.ownerRef = weakReference;
    }

    @Override
    public final void onClick() {
        BannerAdapter bannerAdapter = (BannerAdapter) this.ownerRef.get();
        if (bannerAdapter != null) {
            bannerAdapter.notifyClicked();
        }
    }

    @Override
    public final void onClose(boolean display, boolean reward) {
        BannerAdapter bannerAdapter = (BannerAdapter) this.ownerRef.get();
        if (bannerAdapter != null) {
            // When display is true, the ad is reported closed. Otherwise the close is reported as
            // a display failure with code 4.
            if (display) {
                bannerAdapter.notifyClosed(null, true);
            } else {
                bannerAdapter.notifyShowFailed(new AdError2(4, "Yso: Add did not display"));
            }
        }
    }

    @Override
    public final void onDisplay(View view) {
        BannerAdapter bannerAdapter = (BannerAdapter) this.ownerRef.get();
        if (bannerAdapter != null) {
            if (view != null) {
                // -1 is MATCH_PARENT for both width and height, so the banner fills the container.
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                ViewGroup viewGroup = bannerAdapter.bannerContainer;
                // Without a container the view is not added, but the shown bid is still reported and
                // the display is still dispatched.
                if (viewGroup != null) {
                    viewGroup.addView(view);
                }
                if (bannerAdapter.getAdapterInfo() != null && bannerAdapter.getRtbContext() != null) bannerAdapter.getAdapterInfo().onAdShown(bannerAdapter.getRtbContext());
                bannerAdapter.notifyImpression();
                return;
            }
            // A null view is reported as a display failure.
            bannerAdapter.notifyShowFailed(new AdError2(4, "Yso: Add did not display"));
        }
    }
}
