/*
 * Lazily builds one of two helpers for a rewarded adapter, creating a new object on each call:
 * kind 0 gives a request configurator from the adapter's appServices, and any other kind gives a
 * full-screen callback.
 */
package admob;

import kotlin.jvm.functions.Function0;

import java.lang.ref.WeakReference;

public final class CacheProviderFactory implements Function0 {

    public final int kind;
    public final AdmobRewardedAdapter adapter;

    public CacheProviderFactory(AdmobRewardedAdapter admobRewardedAdapter, int kind) {
        this.kind = kind;
        adapter = admobRewardedAdapter;
    }

    @Override
    public final Object invoke() {
        AdmobRewardedAdapter owner = adapter;
        switch (kind) {
            default:
                // The weak reference lets the adapter be collected while this callback is still
                // alive.
                return new FullScreenCallback(new WeakReference(owner));
            case 0:
                return new AdmobRequestConfigurator(owner.appServices);
        }
    }
}
