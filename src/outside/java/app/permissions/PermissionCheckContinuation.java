/*
 * Suspension state for PermissionManager.check that holds a PermissionEntry; on resume it stores
 * the value, sets the top bit of label and calls check(null, this).
 */
package app.permissions;

public final class PermissionCheckContinuation extends hh.c_2 {
    public PermissionEntry request;

    public Object result;
    public int label;
    public final PermissionManager manager;
    public PermissionCheckContinuation(PermissionManager manager, hh.c_2 continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.check(null, this);
    }
}
