package app.heartbeat

import app.cache.core.CacheError
import app.cache.core.HttpClient
import app.cache.core.executeCall
import app.compliance.CommonQueryParamsProvider
import app.config.CompliancePresenter
import app.config.Deferred
import app.environment.ContextProvider
import app.environment.EnvironmentInfo
import app.params.QueryParamsMode

public class HeartbeatRequest(
    private val api: ContextProvider<HeartbeatApi>,
    private val config: Deferred,
    private val compliance: CompliancePresenter,
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
    private val environmentInfo: EnvironmentInfo,
    private val httpClient: HttpClient
    ) {

    public suspend fun send() {
        val configuration = config.getConfiguration()
        // A missing configuration sends a null registration ID rather than skipping the heartbeat.
        val registrationId = configuration?.registrationId

        val adId = environmentInfo.advertisingIdProvider.getAdvertisingId(compliance)

        val params = LinkedHashMap(commonQueryParamsProvider.getQueryParams(QueryParamsMode.Basic))

        try {
            val query = api.get().sendHeartbeat(registrationId, adId, params)
            // The response body is ignored. Only CacheError is swallowed; other exceptions,
            // including cancellation, reach the caller.
            executeCall(query, httpClient, Unit::class.java) { }
        } catch (e: CacheError) {
            // A failed heartbeat is dropped
        }
    }
}
