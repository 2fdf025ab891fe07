package state.report;

import Dh.K;

import app.environment.EnvironmentInfo;

import app.providers.LazyRewardedSupplier;
import app.providers.PreferencesHolder;

public final class AppStateReporterFactory implements be.c_2 {

    public final LazyRewardedSupplier storeProvider;

    public final PreferencesHolder scopeProvider;

    public AppStateReporterFactory(LazyRewardedSupplier storeProvider, PreferencesHolder scopeProvider) {
        this.storeProvider = storeProvider;
        this.scopeProvider = scopeProvider;
    }

    /**
     * Builds a new AppStateReporter on every call. The environment info and coroutine scope are
     * fetched from their providers each time.
     */
    @Override
    public Object get() {
        EnvironmentInfo environmentInfo = (EnvironmentInfo) this.storeProvider.get();
        K coroutineScope = (K) this.scopeProvider.get();
        return new AppStateReporter(environmentInfo, coroutineScope);
    }
}
