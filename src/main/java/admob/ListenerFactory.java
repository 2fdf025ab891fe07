/*
 * Lazily builds one of two helpers for an app-open adapter, creating a new object on each call:
 * kind 0 gives a request configurator from the adapter's appServices, and any other kind gives a
 * full-screen listener.
 */
package admob;

import kotlin.jvm.functions.Function0;

import java.lang.ref.WeakReference;

public final class ListenerFactory implements Function0 {

    public final int kind;
    public final AdmobAppOpenAdapter adapter;

    public ListenerFactory(AdmobAppOpenAdapter admobAppOpenAdapter, int kind) {
        this.kind = kind;
        adapter = admobAppOpenAdapter;
    }

    @Override
    public final Object invoke() {
        AdmobAppOpenAdapter owner = adapter;
        switch (kind) {
            default:
                // Holding the adapter weakly means this listener does not keep the adapter
                // reachable.
                return new AppOpenFullScreenListener(new WeakReference(owner));
            case 0:
                return new AdmobRequestConfigurator(owner.appServices);
        }
    }
}
