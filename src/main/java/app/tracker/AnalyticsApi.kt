package app.tracker

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsApi {
    @POST("rest/analytics/v1/events")
    suspend fun sendEvents(@Body body: RequestBody): Response<Unit>
}
