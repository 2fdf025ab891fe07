/*
 * Clearable hook that empties the cache field of the PermissionStore it was given; nothing else in
 * the store is reset here.
 */
package app.permissions;

import app.data.Clearable;

public final class PreferencesCleaner implements Clearable {
    public final PermissionStore store;

    public PreferencesCleaner(PermissionStore permissionStore) {
        this.store = permissionStore;
    }

    @Override
    public final void clear() {
        this.store.cache.clear();
    }
}
