package app.permissions;

/**
 * Provider whose every get() call returns a new PermissionHelper.
 */
public final class PermissionHelperProvider implements be.c_2 {
    @Override
    public Object get() {
        return new PermissionHelper();
    }
}
