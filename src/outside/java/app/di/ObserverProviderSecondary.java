/*
 * Casts the wrapped provider's value to AdObserverListener and returns M_2.o called with it,
 * "lifecycleObserver", it again and false; AppComponent builds dataProvider7 this way.
 */
package app.di;

import lifecycle.AdObserverListener;

public final class ObserverProviderSecondary implements be.c_2 {
    public final be.e_2 provider;

    public ObserverProviderSecondary(be.e_2 provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        AdObserverListener listener = (AdObserverListener) provider.get();
        return com.ironsource.M_2.o(listener, "lifecycleObserver", listener, false);
    }
}
