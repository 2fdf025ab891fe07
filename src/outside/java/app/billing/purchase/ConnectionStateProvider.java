/*
 * Factory that builds a new PurchaseNotifier on every get, using the dispatcher of the provider's
 * component.
 */
package app.billing.purchase;

import dagger.internal.Factory;
import di.ContextProvider;

public final class ConnectionStateProvider implements Factory {
    public final ContextProvider contextProvider;

    public ConnectionStateProvider(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PurchaseNotifier get() {
        return new PurchaseNotifier(this.contextProvider.component.dispatcher());
    }
}
