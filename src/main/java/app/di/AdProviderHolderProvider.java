package app.di;

import connectivity.ConnectivityObserver;
import locator.ServiceLocator;

/**
 * Each get reads the connectivity observer from ServiceLocator components; AppComponent uses it as
 * eventSinkProvider.
 */
public final class AdProviderHolderProvider implements dagger.internal.Factory {
    @Override
    public Object get() {
        ConnectivityObserver holder = ServiceLocator.getComponents().connectivityObserver();
        dagger.internal.Preconditions.checkNotNullFromProvides(holder);
        return holder;
    }
}
