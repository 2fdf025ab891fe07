/*
 * Lazily builds a helper for a base adapter, creating a new object on each call: kind 0 gives a
 * request configurator from its appServices, and other kinds give an AdmobAdListener2 that holds
 * the adapter weakly.
 */
package admob;

import functions.Supplier;

import java.lang.ref.WeakReference;

public final class HolderFactory implements Supplier {

    public final int kind;
    public final AdmobBaseAdapter adapter;

    public HolderFactory(AdmobBaseAdapter admobBaseAdapter, int kind) {
        this.kind = kind;
        adapter = admobBaseAdapter;
    }

    @Override
    public final Object invoke() {
        AdmobBaseAdapter owner = adapter;
        switch (kind) {
            default:
                return new AdmobAdListener2(0, new WeakReference(owner));
            case 0:
                return new AdmobRequestConfigurator(owner.appServices);
        }
    }
}
