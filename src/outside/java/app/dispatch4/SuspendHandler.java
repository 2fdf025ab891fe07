/*
 * Listener that resumes a suspended coroutine when a completion event arrives, removing itself
 * from the owning monitor first. Cancellation does nothing.
 */
package app.dispatch4;

import app.concurrency.CancellableContinuation;

import core.BuildInfo;
import core.Unit;

public final class SuspendHandler implements Stoppable {
    public final CancellableContinuation continuation;
    public final AdProviderHolder owner;

    public SuspendHandler(AdProviderHolder adProviderHolder, CancellableContinuation cancellableContinuation) {
        this.owner = adProviderHolder;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onComplete() {
        // Unregister first, then resume the suspended caller.
        ((NetworkStateMonitor) this.owner).removeListener(this);
        int i = BuildInfo.code;
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
