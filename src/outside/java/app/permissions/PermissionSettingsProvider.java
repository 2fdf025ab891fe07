/*
 * Provider whose every get() call returns a new PermissionSettings.
 */
package app.permissions;

public final class PermissionSettingsProvider implements be.c_2 {
    @Override
    public Object get() {
        return new PermissionSettings();
    }
}
