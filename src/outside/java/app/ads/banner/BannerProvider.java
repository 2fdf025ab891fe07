/*
 * Supplies banner views and handles container wiring for the banner framework. getProviderAdView
 * prepares the adapter's AdContext, installs the display callback and returns the adapter's view.
 * attachToContainer switches to a new container after emptying the old one and creates a
 * BannerConfigurator the first time it runs.
 */
package app.ads.banner;

import ads.adapter2.AdDisplayCallback;
import ads.adapter2.AdAdapter;

import ads.runtime.AdContext;

import ads.bannerview.BannerView2;
import ads.bannerview.BannerAd2;
import app.view.BannerProviderBase;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Banner provider that places banner ad views in the app's container. */
public final class BannerProvider extends BannerProviderBase {
    @Override
    public final View getProviderAdView(AdAdapter adAdapter, AdDisplayCallback adDisplayCallback) {
        // The adapter must be a BannerView2; the cast throws otherwise.
        BannerView2 adapter = (BannerView2) (BannerAd2) adAdapter;

        ((AdContext) adapter.taskExecutor).prepare();

        // The callback is set before the view is handed out, so display events from that view
        // reach the caller.
        adapter.setDisplayCallback(adDisplayCallback);
        return adapter.getAdView();
    }

    @Override
    public final void attachToContainer(Activity activity, ViewGroup appAdContainer) {
        if (appAdContainer == null) {
            throw new IllegalArgumentException("appAdContainer must not be null!");
        }

        // Views are removed from the previous container before the switch, so the banner is not
        // left attached there.
        if (container != null) {
            ((ViewGroup) container).removeAllViews();
        }

        container = appAdContainer;

        // The configurator is created once and then reused for later containers, keeping the
        // activity from the first call.
        if (configurator == null) {
            configurator = new BannerConfigurator(activity);
        }
    }
}
