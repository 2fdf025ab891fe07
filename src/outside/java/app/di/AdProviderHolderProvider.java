package app.di;

import app.dispatch4.AdProviderHolder;
import locator.ServiceLocator;

/**
 * Each get reads adProviderHolder from ServiceLocator components; AppComponent uses it as
 * eventSinkProvider.
 */
public final class AdProviderHolderProvider implements be.c_2 {
    @Override
    public Object get() {
        AdProviderHolder holder = ServiceLocator.getComponents().adProviderHolder;
        V1.b_2.j(holder);
        return holder;
    }
}
