/*
 * Declares a Retrofit POST that sends an RTB body as JSON; the target path comes unencoded from
 * each call, so slashes pass through.
 */
package app.rtb

import com.ixtenix.felis.core.rtb.dto.RtbBodyData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

private const val JSON: String = "Content-Type: application/json"

interface RtbApi {
    @Headers(JSON)
    @POST("{baseUrl}")
    fun postRtbRequest(
        @Path("baseUrl", encoded = true) baseUrl: String,
        @Body body: RtbBodyData,
    ): Call<ResponseBody>
}
