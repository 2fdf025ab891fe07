package app.permissions;

import app.events.EventSink;

/**
 * Emits the stored status with a false flag. Every kind produces the same event.
 */
public final class PermissionStatusNotifier implements qh.c_2 {
    public final int kind;
    public final PermissionEntry rawRequest;

    public final PermissionState status;

    public PermissionStatusNotifier(PermissionEntry permissionRequest, PermissionState permissionState, int i) {
        this.kind = i;
        this.rawRequest = permissionRequest;
        this.status = permissionState;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        final EventSink eventSink = (EventSink) obj;
        switch (kind) {
            case 0:
                PermissionEntry firstRequest = this.rawRequest;
                eventSink.emit(new PermissionStatusEvent(firstRequest, this.status, false));
                return ah.L_2.a;
            case 1:
                PermissionEntry secondRequest = this.rawRequest;
                eventSink.emit(new PermissionStatusEvent(secondRequest, this.status, false));
                return ah.L_2.a;
            default:
                PermissionEntry otherRequest = this.rawRequest;
                eventSink.emit(new PermissionStatusEvent(otherRequest, this.status, false));
                return ah.L_2.a;
        }
    }
}
