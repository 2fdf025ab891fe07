package app.heartbeat

import app.config.CompliancePresenter
import app.environment.AppEnvironment
import app.environment.ContextProvider
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import java.io.IOException

public class HeartbeatRequest(
    private val api: ContextProvider<HeartbeatApi>,
    private val compliance: CompliancePresenter,
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
    private val environmentInfo: AppEnvironment
    ) {

    public suspend fun send() {
        // No configuration in this build carries a registration ID: as with a missing configuration,
        // the heartbeat goes without one.
        val registrationId: String? = null

        val adId = environmentInfo.advertisingIdInfoManager.getAdvertisingId(compliance)

        val params = LinkedHashMap(commonQueryParamsProvider.createQueryParams(null, environmentInfo.currentUid ?: "null"))

        try {
            val query = api.get().sendHeartbeat(registrationId, adId, params)
            // The response body is ignored. Only a failed request is swallowed; other exceptions,
            // including cancellation, reach the caller.
            query.execute().body()?.close()
        } catch (e: IOException) {
            // A failed heartbeat is dropped
        }
    }
}
