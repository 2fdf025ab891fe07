/*
 * Factory that builds a new AppStateReportSender on each get call from five providers. Each
 * provider's result is cast to the type the sender's constructor expects at that position.
 * configProvider supplies an AnalyticsTracker, storageProvider a Deferred, storeProvider an
 * EnvironmentInfo, clockProvider a JsonParser and scopeProvider a K. Nothing is cached between
 * calls.
 */
package state.report;

import Dh.K;

import app.environment.EnvironmentInfo;

import app.providers.LazyRewardedSupplier;
import app.providers.PreferencesHolder;

import analytics.AnalyticsTracker;

import storage.Deferred;

import json.JsonParser;

public final class AppStateReporterProviderFactory implements be.c_2 {

    public final PreferencesHolder scopeProvider;

    public final be.a_2 configProvider;

    public final be.a_2 storageProvider;

    public final LazyRewardedSupplier storeProvider;

    public final be.e_2 clockProvider;

    /**
     * The parameter order differs from the field declaration order; scopeProvider comes last here.
     */
    public AppStateReporterProviderFactory(be.a_2 configProvider, be.a_2 storageProvider, LazyRewardedSupplier storeProvider, be.e_2 clockProvider, PreferencesHolder scopeProvider) {
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.storeProvider = storeProvider;
        this.clockProvider = clockProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public Object get() {
        // Each provider is queried once per get, in this order, and a provider returning the wrong
        // type makes its cast throw ClassCastException.
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.configProvider.get();
        Deferred deferred = (Deferred) this.storageProvider.get();
        EnvironmentInfo environmentInfo = (EnvironmentInfo) this.storeProvider.get();
        JsonParser jsonParser = (JsonParser) this.clockProvider.get();
        K coroutineScope = (K) this.scopeProvider.get();
        return new AppStateReportSender(analyticsTracker, deferred, environmentInfo, jsonParser, coroutineScope);
    }
}
