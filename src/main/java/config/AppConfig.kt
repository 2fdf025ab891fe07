package config

import app.config.ConfigRepository
import app.environment.AppEnvironment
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
    val commonQueryParams: CommonQueryParams,
    val webQueryParams: WebQueryParams
) : ConfigRepository {
    override suspend fun fetchAdUnit(): ConfigRepository.AdUnit? = withContext(Dispatchers.IO) {
        // No answer from the server leaves the gallery without an ad unit.
        runCatching { URL(server.getBaseUrl() + "rest/nC/v1/videoGallery").readText() }.getOrNull()
            ?.let { JSONObject(it).optString("adUnitId") }?.takeIf { it.isNotEmpty() }
            ?.let { ConfigRepository.AdUnit(it) }
    }

    class Server(private val baseUrl: String) {
        fun getBaseUrl(): String = baseUrl
    }

    /**
     * The parameters every request to the server carries, in a fixed order.
     */
    class CommonQueryParams(private val environment: AppEnvironment) {
        fun build(apiRequest: Any?, uid: String): LinkedHashMap<String, String> = linkedMapOf(
            "os" to "Android",
            "oV" to android.os.Build.VERSION.RELEASE,
            "aID" to environment.appId.value,
            "appVersion" to environment.appVersionName,
            "p" to environment.platform,
            "aL" to environment.appLanguage,
            "cC" to environment.countryCode,
            "uid" to uid
        )
    }

    class WebQueryParams(val environmentInfo: AppEnvironment, val compliance: Compliance)
}
