package com.ixtenix.felis.core.networking

import api.ApiRequest
import app.environment.AppEnvironment
import java.util.concurrent.TimeUnit

/**
 * The parameters every request to the server carries, in a fixed order.
 */
class CommonQueryParamsProviderImpl(private val environment: AppEnvironment) : CommonQueryParamsProvider {
    override suspend fun generateSignatureParams(apiRequest: ApiRequest, timeNow: Long): Map<String, String> =
        mapOf("ts" to TimeUnit.MILLISECONDS.toSeconds(timeNow).toString())

    override fun createQueryParams(apiRequest: ApiRequest?, value: String): LinkedHashMap<String, String> = linkedMapOf(
        "os" to "Android",
        "oV" to android.os.Build.VERSION.RELEASE,
        "aID" to environment.appId.value,
        "appVersion" to environment.appVersionName,
        "p" to environment.platform,
        "aL" to environment.appLanguage,
        "cC" to environment.countryCode,
        "uid" to value
    )

    override suspend fun buildHeaders(apiRequest: ApiRequest?): Map<String, String> =
        mapOf("User-Agent" to environment.userAgent.value)
}
