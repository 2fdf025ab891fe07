/*
 * Lazily builds a helper for an interstitial adapter, creating a new object on each call: kind 0
 * gives a request configurator from its appServices, and other kinds give a full-screen callback.
 */
package admob;

import functions.Supplier;

import java.lang.ref.WeakReference;

public final class SessionFactory implements Supplier {

    public final int kind;
    public final AdmobInterstitialAdapter adapter;

    public SessionFactory(AdmobInterstitialAdapter admobInterstitialAdapter, int kind) {
        this.kind = kind;
        adapter = admobInterstitialAdapter;
    }

    @Override
    public final Object invoke() {
        AdmobInterstitialAdapter owner = adapter;
        switch (kind) {
            default:
                // The weak reference lets the interstitial adapter be collected while this
                // callback lives.
                return new AdmobFullScreenCallback(new WeakReference(owner));
            case 0:
                return new AdmobRequestConfigurator(owner.appServices);
        }
    }
}
