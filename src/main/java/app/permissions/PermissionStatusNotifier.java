/*
 * Callback that takes an EventBus and dispatches a PermissionRequestResult carrying the stored
 * permission, the stored state and false as the third argument, then returns Unit.
 */
package app.permissions;

import com.ixtenix.felis.permissions.Permission;
import com.ixtenix.felis.permissions.PermissionRequester.PermissionRequestResult;
import permission.PermissionState;
import bus.EventBus;

public final class PermissionStatusNotifier implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final Permission rawRequest;

    public final PermissionState status;

    public PermissionStatusNotifier(Permission permissionRequest, PermissionState permissionState, int i) {
        this.kind = i;
        this.rawRequest = permissionRequest;
        this.status = permissionState;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // A non-EventBus argument fails this cast with ClassCastException before any dispatch.
        final EventBus eventSink = (EventBus) obj;
        // All three branches build the same event, so kind does not change what is sent: kind 0, 1
        // or 7 each dispatch the stored status with false.
        switch (kind) {
            case 0:
                Permission firstRequest = this.rawRequest;
                eventSink.dispatch(new PermissionRequestResult(firstRequest, this.status, false));
                return kotlin.Unit.INSTANCE;
            case 1:
                Permission secondRequest = this.rawRequest;
                eventSink.dispatch(new PermissionRequestResult(secondRequest, this.status, false));
                return kotlin.Unit.INSTANCE;
            default:
                Permission otherRequest = this.rawRequest;
                eventSink.dispatch(new PermissionRequestResult(otherRequest, this.status, false));
                return kotlin.Unit.INSTANCE;
        }
    }
}
