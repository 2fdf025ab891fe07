/*
 * Lazily builds one of two helpers for a banner adapter, creating a new object on each call: kind
 * 0 gives a request configurator from the adapter's appServices, and any other kind gives an ad
 * listener.
 */
package admob;

import kotlin.jvm.functions.Function0;

import java.lang.ref.WeakReference;

public final class ReferenceFactory implements Function0 {

    public final int kind;
    public final AdmobBannerAdapter adapter;

    public ReferenceFactory(AdmobBannerAdapter admobBannerAdapter, int kind) {
        this.kind = kind;
        adapter = admobBannerAdapter;
    }

    @Override
    public final Object invoke() {
        AdmobBannerAdapter owner = adapter;
        switch (kind) {
            default:
                // The weak reference keeps this listener from holding the banner adapter
                // reachable.
                return new AdmobAdListener(new WeakReference(owner));
            case 0:
                return new AdmobRequestConfigurator(owner.appServices);
        }
    }
}
