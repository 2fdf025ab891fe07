/*
 * Defines a connectivity-test analytics event that passes all thirteen constructor arguments
 * unchanged and in order to AnalyticsEvent, and nests a Data payload class.
 */
package com.ixtenix.felis.core.config.testing

import analytics.AnalyticsEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class ConnectivityTestAnalyticsEvent(
    name: String,
    category: String,
    timestamp: Long,
    latencyMs: Long?,
    success: Boolean,
    statusCode: Long?,
    url: String,
    method: String,
    errorMessage: String,
    sessionId: Long?,
    threadId: Long?,
    tag: String,
    isRetry: Boolean
) : AnalyticsEvent(
    name,
    category,
    timestamp,
    latencyMs,
    success,
    statusCode,
    url,
    method,
    errorMessage,
    sessionId,
    threadId,
    tag,
    isRetry
) {
    /**
     * Moshi generates the adapter for Data at build time; the JSON keys rT, u and r map to
     * responseTime, url and response.
     */
    @JsonClass(generateAdapter = true)
    class Data(
        @Json(name = "rT") val responseTime: Long,
        @Json(name = "u") val url: String,
        @Json(name = "r") val response: String
    )
}
