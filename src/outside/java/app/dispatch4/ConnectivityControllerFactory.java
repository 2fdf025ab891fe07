/*
 * A Provider that builds a new NetworkStateMonitor on each get call from four injected sources: a
 * context holder, an application-state provider, a scope provider and a dispatcher provider. Each
 * dependency is fetched when get runs, not at construction, and is cast to its expected type.
 */
package app.dispatch4;

import android.content.Context;

import appstate.ApplicationState;

import app.concurrency.CoroutineDispatcher;
import app.concurrency.CoroutineScope;

import inject.ContextHolder;
import inject.Provider;
import inject.ProviderHolder;

import providers.ScopeProvider;

public final class ConnectivityControllerFactory implements Provider {
    public final ContextHolder contextProvider;
    public final ProviderHolder appStateProvider;
    public final ProviderHolder dispatcherProvider;
    public final ScopeProvider scopeProvider;

    public ConnectivityControllerFactory(ContextHolder contextProvider, ProviderHolder appStateProvider, ScopeProvider scopeProvider, ProviderHolder dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.appStateProvider = appStateProvider;
        this.scopeProvider = scopeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        // The context is read from the holder's field rather than through a get call; a wrong type
        // from any source throws ClassCastException here.
        return new NetworkStateMonitor((Context) this.contextProvider.context, (ApplicationState) this.appStateProvider.get(), (CoroutineScope) this.scopeProvider.get(), (CoroutineDispatcher) this.dispatcherProvider.get());
    }
}
