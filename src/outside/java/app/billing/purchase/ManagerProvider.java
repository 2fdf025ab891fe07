/*
 * Factory that returns a new PurchaseManagerImpl on every get call.
 */
package app.billing.purchase;

import dagger.internal.Factory;

public final class ManagerProvider implements Factory {
    @Override
    public PurchaseManagerImpl get() {
        return new PurchaseManagerImpl();
    }
}
