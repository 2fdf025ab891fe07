package app.permissions;

import app.events.EventSink;

/**
 * Emits a status event for rawRequest chosen by kind: 0 means granted, 1 means not available to
 * request, and any other value means available to request.
 */
public final class PermissionStatusEmitter implements qh.c_2 {
    public final int kind;
    public final PermissionEntry rawRequest;

    public PermissionStatusEmitter(PermissionEntry permissionRequest, int i) {
        this.kind = i;
        this.rawRequest = permissionRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        final EventSink eventSink = (EventSink) obj;
        switch (kind) {
            case 0:
                PermissionState grantedState = PermissionState.GRANTED;
                PermissionEntry grantedRequest = this.rawRequest;
                // Every branch here passes true, whereas PermissionStatusNotifier always passes
                // false.
                eventSink.emit(new PermissionStatusEvent(grantedRequest, grantedState, true));
                return ah.L_2.a;
            case 1:
                PermissionState unavailableState = PermissionState.NOT_AVAILABLE_TO_REQUEST;
                PermissionEntry unavailableRequest = this.rawRequest;
                eventSink.emit(new PermissionStatusEvent(unavailableRequest, unavailableState, true));
                return ah.L_2.a;
            default:
                PermissionState availableState = PermissionState.AVAILABLE_TO_REQUEST;
                PermissionEntry availableRequest = this.rawRequest;
                eventSink.emit(new PermissionStatusEvent(availableRequest, availableState, true));
                return ah.L_2.a;
        }
    }
}
