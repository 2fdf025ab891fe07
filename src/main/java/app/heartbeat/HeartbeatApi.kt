/*
 * Retrofit POST endpoint for heartbeat events: Retrofit leaves a null rId or adId out of the URL,
 * and each map entry becomes another query parameter.
 */
package app.heartbeat

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

public interface HeartbeatApi {
    @POST("/rest/data/v3/heartbeat-event")
    public fun sendHeartbeat(
            @Query("rId") rId: String?,
            @Query("adId") adId: String?,
            @QueryMap params: Map<String, String>
    ): Call<ResponseBody>
}
