package com.ixtenix.felis.core.networking.client

import retrofit2.Response as HttpResponse
import okhttp3.Request.Builder as RequestBuilder

/**
 * HTTP client abstraction.
 */
interface FelisHttpClient {
    /**
     * Executes [req] without mapping a response body.
     *
     * @param configure optional hook to customize the underlying request builder
     */
    suspend fun execute(
        req: HttpRequest,
        configure: ((RequestBuilder) -> Unit)? = null
    )

    /**
     * Executes [request] and maps the response body to the given [type].
     *
     * @param request the request to execute
     * @param type the target type to decode into
     * @param configure optional hook to customize the underlying request builder
     */
    suspend fun <T> execute(
        request: HttpRequest,
        type: Class<T>,
        configure: ((RequestBuilder) -> Unit)? = null
    ): HttpResponse<T>

    /**
     * HTTP client exception.
     */
    class HttpClientException : Exception {
        // Message only, so the cause stays unset.
        constructor(message: String) : super(message)

        // Accepts null, which gives an exception with neither a message nor a cause.
        constructor(cause: Throwable?) : super(cause)
    }
}
