package config

import app.environment.AppEnvironment
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import compliance.Compliance
import connectivity.ConnectivityObserver

/**
 * The settings the engine's queries read: the server, the connection and the query parameters
 * sent with each request.
 */
class AppConfig(
    val server: Server,
    val connectivity: ConnectivityObserver,
    val commonQueryParams: CommonQueryParamsProvider,
    val webQueryParams: WebQueryParams
) {
    class Server(private val baseUrl: String) {
        fun getBaseUrl(): String = baseUrl
    }

    class WebQueryParams(val environmentInfo: AppEnvironment, val compliance: Compliance)
}
