/*
 * Reads the environment store from ServiceLocator's components, passes it to V1.b_2.j and returns
 * it; TrackerFactory takes this provider.
 */
package app.di;

import locator.ServiceLocator;
import storage.EnvironmentStore;

public final class EnvironmentStoreProvider implements be.c_2 {
    @Override
    public Object get() {
        EnvironmentStore store = ServiceLocator.getComponents().environmentStore;
        V1.b_2.j(store);
        return store;
    }
}
