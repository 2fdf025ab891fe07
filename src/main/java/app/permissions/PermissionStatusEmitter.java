/*
 * Callback that takes an EventBus and dispatches one PermissionRequestResult for the stored
 * permission, with a state picked by kind and true as the third argument, then returns Unit. kind
 * 0 sends GRANTED, 1 sends NOT_AVAILABLE_TO_REQUEST, and any other value sends
 * AVAILABLE_TO_REQUEST.
 */
package app.permissions;

import com.ixtenix.felis.permissions.Permission;
import com.ixtenix.felis.permissions.PermissionRequester.PermissionRequestResult;
import permission.PermissionState;
import bus.EventBus;

public final class PermissionStatusEmitter implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final Permission rawRequest;

    public PermissionStatusEmitter(Permission permissionRequest, int i) {
        this.kind = i;
        this.rawRequest = permissionRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The argument must be an EventBus; any other object makes this cast throw
        // ClassCastException before anything is dispatched.
        final EventBus eventSink = (EventBus) obj;
        switch (kind) {
            case 0:
                PermissionState grantedState = PermissionState.GRANTED;
                Permission grantedRequest = this.rawRequest;
                eventSink.dispatch(new PermissionRequestResult(grantedRequest, grantedState, true));
                return kotlin.Unit.INSTANCE;
            case 1:
                PermissionState unavailableState = PermissionState.NOT_AVAILABLE_TO_REQUEST;
                Permission unavailableRequest = this.rawRequest;
                eventSink.dispatch(new PermissionRequestResult(unavailableRequest, unavailableState, true));
                return kotlin.Unit.INSTANCE;
            // Any kind besides 0 and 1, for example 2 or -1, lands here and reports
            // AVAILABLE_TO_REQUEST.
            default:
                PermissionState availableState = PermissionState.AVAILABLE_TO_REQUEST;
                Permission availableRequest = this.rawRequest;
                eventSink.dispatch(new PermissionRequestResult(availableRequest, availableState, true));
                return kotlin.Unit.INSTANCE;
        }
    }
}
