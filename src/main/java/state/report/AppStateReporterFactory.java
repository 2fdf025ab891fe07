/*
 * Dagger factory that builds a new AppStateReporter on each get call from an AppEnvironment and a
 * CoroutineScope supplied by its two providers.
 */
package state.report;

import kotlinx.coroutines.CoroutineScope;

import app.environment.AppEnvironment;

import javax.inject.Provider;

public final class AppStateReporterFactory implements dagger.internal.Factory {

    public final Provider storeProvider;

    public final Provider scopeProvider;

    public AppStateReporterFactory(Provider storeProvider, Provider scopeProvider) {
        this.storeProvider = storeProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public Object get() {
        // storeProvider must supply an AppEnvironment and scopeProvider a CoroutineScope; any
        // other type makes these casts throw ClassCastException.
        AppEnvironment environmentInfo = (AppEnvironment) this.storeProvider.get();
        CoroutineScope coroutineScope = (CoroutineScope) this.scopeProvider.get();
        return new AppStateReporter(environmentInfo, coroutineScope);
    }
}
