/*
 * Builds a new PermissionStore on each get() from a StorageManager, the preferences provider and a
 * Dh.F_2 dispatcher.
 */
package app.permissions;

import app.data.StorageManager;
import app.inject.ContextProvider;

public final class PermissionStoreProvider implements be.c_2 {
    public final ContextProvider storageProvider;
    public final ContextProvider dispatcherProvider;
    public final be.e_2 preferencesProvider;

    public PermissionStoreProvider(ContextProvider storageProvider, ContextProvider dispatcherProvider, be.e_2 preferencesProvider) {
        this.storageProvider = storageProvider;
        this.preferencesProvider = preferencesProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        StorageManager storage = (StorageManager) this.storageProvider.get();
        // Unlike the other two providers, the preferences provider is not called with get() here;
        // it is handed to be.b_2.a and the result goes to the store.
        ae.a_2 rawPreferences = be.b_2.a(this.preferencesProvider);
        // dispatcherProvider is typed ContextProvider, but its result must be a Dh.F_2 or this
        // cast throws.
        final Dh.F_2 dispatcher = (Dh.F_2) this.dispatcherProvider.get();
        PermissionStore permissionStore = new PermissionStore(storage, rawPreferences, dispatcher);
        return permissionStore;
    }
}
