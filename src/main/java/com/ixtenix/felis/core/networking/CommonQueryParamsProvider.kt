/*
 * Declares builders for signature parameters, query maps and headers; signing uses the current
 * epoch milliseconds unless a time is passed in.
 */
package com.ixtenix.felis.core.networking

import api.ApiRequest

interface CommonQueryParamsProvider {
    suspend fun generateSignatureParams(
        apiRequest: ApiRequest,
        timeNow: Long = System.currentTimeMillis()
    ): Map<String, String>

    fun createQueryParams(apiRequest: ApiRequest?, value: String): LinkedHashMap<String, String>

    suspend fun buildHeaders(apiRequest: ApiRequest?): Map<String, String>
}
