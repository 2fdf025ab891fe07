package app.analytics.db

import app.tracker.AnalyticsApi
import retrofit2.Retrofit

class AnalyticsApiProvider(
    private val retrofitProvider: c9.c_2<Retrofit>
) : be.c_2<AnalyticsApi> {
    /**
     * Creates a new API implementation from the Retrofit instance on every call.
     */
    override fun get(): AnalyticsApi = retrofitProvider.get().create(AnalyticsApi::class.java)
}
