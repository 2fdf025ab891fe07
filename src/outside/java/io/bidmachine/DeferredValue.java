/*
 * Resolves a value only when get is called: kind 0 calls BidMachine.resolvePrimary and any other
 * kind calls resolveSecondary, both with the stored keepDeviceId flag.
 */
package io.bidmachine;

import functions.Supplier;

public final class DeferredValue implements Supplier {
    public final int kind;
    public final Boolean keepDeviceId;

    public DeferredValue(int kind, Boolean keepDeviceId) {
        this.kind = kind;
        this.keepDeviceId = keepDeviceId;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return BidMachine.resolvePrimary(keepDeviceId);
            default:
                return BidMachine.resolveSecondary(keepDeviceId);
        }
    }
}
