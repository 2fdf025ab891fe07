package config

import app.config.ConfigRepository
import app.environment.AppEnvironment
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import compliance.Compliance
import connectivity.ConnectivityObserver
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The settings the engine's queries read: the server, the connection and the query parameters
 * sent with each request.
 */
class AppConfig(
    val server: Server,
    val connectivity: ConnectivityObserver,
    val commonQueryParams: CommonQueryParamsProvider,
    val webQueryParams: WebQueryParams
) : ConfigRepository {
    override suspend fun fetchAdUnit(): ConfigRepository.AdUnit? = withContext(Dispatchers.IO) {
        // No answer from the server leaves the gallery without an ad unit.
        runCatching { JSONObject(URL(server.getBaseUrl() + "rest/nC/v1/videoGallery").readText()).optString("adUnitId") }
            .getOrNull()?.takeIf { it.isNotEmpty() }
            ?.let { ConfigRepository.AdUnit(it) }
    }

    class Server(private val baseUrl: String) {
        fun getBaseUrl(): String = baseUrl
    }

    class WebQueryParams(val environmentInfo: AppEnvironment, val compliance: Compliance)
}
