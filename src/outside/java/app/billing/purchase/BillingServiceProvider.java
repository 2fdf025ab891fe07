/*
 * Factory that assembles a new PaidUserState from eight providers on each get. Five dependencies
 * are fetched at once. The PurchaseManager provider, the listener provider and the logger provider
 * are wrapped with DoubleCheck.lazy, so each of those is created only on its first use and then
 * reused by that PaidUserState. The casts in get define what each field must supply; for example,
 * queueProvider yields the PurchaseNotifier and preferencesProvider the PurchaseRepository.
 */
package app.billing.purchase;

import config.Deferred;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import di.ContextProvider;
import app.environment.EnvironmentInfo;
import kotlinx.coroutines.CoroutineScope;
import store.PurchaseRepository;

public final class BillingServiceProvider implements Factory {
    public final Provider queueProvider;
    public final ContextProvider settingsProvider;
    public final Provider preferencesProvider;
    public final PurchaseManagerProvider productDetailsProvider;
    public final Provider listenerProvider;
    public final ContextProvider stateProvider;
    public final ContextProvider dispatcherProvider;
    public final ContextProvider loggerProvider;

    public BillingServiceProvider(Provider providerHolder, ContextProvider contextProvider, Provider providerHolder2, PurchaseManagerProvider purchaseManagerProvider, Provider providerHolder3, ContextProvider contextProvider2, ContextProvider contextProvider3, ContextProvider contextProvider4) {
        this.queueProvider = providerHolder;
        this.settingsProvider = contextProvider;
        this.preferencesProvider = providerHolder2;
        this.productDetailsProvider = purchaseManagerProvider;
        this.listenerProvider = providerHolder3;
        this.stateProvider = contextProvider2;
        this.dispatcherProvider = contextProvider3;
        this.loggerProvider = contextProvider4;
    }

    @Override
    public PaidUserState get() {
        // The argument order must match the PaidUserState constructor. Each call makes fresh
        // lazies, so two PaidUserState objects share a lazily created dependency only if the
        // underlying provider itself returns a shared one.
        return new PaidUserState((PurchaseNotifier) this.queueProvider.get(), (Deferred) this.settingsProvider.get(), (PurchaseRepository) this.preferencesProvider.get(), DoubleCheck.lazy(this.productDetailsProvider), DoubleCheck.lazy(this.listenerProvider), (EnvironmentInfo) this.stateProvider.get(), (CoroutineScope) this.dispatcherProvider.get(), DoubleCheck.lazy(this.loggerProvider));
    }
}
