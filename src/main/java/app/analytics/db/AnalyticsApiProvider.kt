/*
 * Dagger factory that turns the injected Retrofit into an AnalyticsApi service.
 */
package app.analytics.db

import app.tracker.AnalyticsApi
import retrofit2.Retrofit

class AnalyticsApiProvider(
    private val retrofitProvider: javax.inject.Provider<Retrofit>
) : dagger.internal.Factory<AnalyticsApi> {
    /**
     * Each call creates a new service proxy.
     */
    override fun get(): AnalyticsApi = retrofitProvider.get().create(AnalyticsApi::class.java)
}
