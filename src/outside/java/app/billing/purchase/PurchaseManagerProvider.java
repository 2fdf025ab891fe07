/*
 * Factory that builds a new PurchaseManager on each get. It draws from six providers: context,
 * settings, JSON parser, billing store, preferences holder and coroutine dispatcher.
 */
package app.billing.purchase;

import android.content.Context;
import config.Deferred;
import dagger.internal.Factory;
import dagger.internal.Provider;
import di.ContextProvider;
import json.JsonParser;
import kotlinx.coroutines.CoroutineDispatcher;
import store.BillingStore;

public final class PurchaseManagerProvider implements Factory {
    public final ContextProvider contextProvider;
    public final ContextProvider databaseProvider;
    public final Provider billingProvider;
    public final ContextProvider dispatcherProvider;
    public final Provider serviceProvider;
    public final ContextProvider settingsProvider;

    /**
     * Parameters are not stored in field-declaration order. The first goes to contextProvider, the
     * second to settingsProvider, the third to databaseProvider, the fourth to billingProvider,
     * the fifth to serviceProvider and the sixth to dispatcherProvider. Keep this mapping when
     * adding arguments.
     */
    public PurchaseManagerProvider(ContextProvider contextProvider, ContextProvider contextProvider2, ContextProvider contextProvider3, Provider providerHolder, Provider providerHolder2, ContextProvider contextProvider4) {
        this.contextProvider = contextProvider;
        this.settingsProvider = contextProvider2;
        this.databaseProvider = contextProvider3;
        this.billingProvider = providerHolder;
        this.serviceProvider = providerHolder2;
        this.dispatcherProvider = contextProvider4;
    }

    @Override
    public PurchaseManager get() {
        // databaseProvider must supply the JsonParser and serviceProvider the PreferencesHolder;
        // the casts here, not the field names, decide what each provider returns.
        return new PurchaseManager((Context) this.contextProvider.get(), (Deferred) this.settingsProvider.get(), (JsonParser) this.databaseProvider.get(), (BillingStore) this.billingProvider.get(), (PreferencesHolder) this.serviceProvider.get(), (CoroutineDispatcher) this.dispatcherProvider.get());
    }
}
