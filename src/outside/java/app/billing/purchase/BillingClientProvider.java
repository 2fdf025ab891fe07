/*
 * Factory that builds a new ServiceConnection on each get, from the dispatcher of the first
 * provider's component and an AnalyticsTracker from the second provider.
 */
package app.billing.purchase;

import analytics.AnalyticsTracker;
import dagger.internal.Factory;
import di.ContextProvider;

public final class BillingClientProvider implements Factory {
    public final ContextProvider dependencyProvider;
    public final ContextProvider configProvider;

    public BillingClientProvider(ContextProvider contextProvider, ContextProvider contextProvider2) {
        this.dependencyProvider = contextProvider;
        this.configProvider = contextProvider2;
    }

    @Override
    public ServiceConnection get() {
        // Nothing is cached, so every call returns a separate connection object.
        return new ServiceConnection(this.dependencyProvider.component.dispatcher(), (AnalyticsTracker) this.configProvider.get());
    }
}
