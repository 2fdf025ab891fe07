package app.heartbeat

import okhttp3.ResponseBody as m0_2
import retrofit2.Call as e_2
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t_2
import retrofit2.http.QueryMap as u_2

/**
 * HeartbeatRequest executes the returned call. Both IDs may be null.
 */
public interface HeartbeatApi {
    @o_2("/rest/data/v3/heartbeat-event")
    public fun sendHeartbeat(
            @t_2("rId") rId: String?,
            @t_2("adId") adId: String?,
            @u_2 params: Map<String, String>
    ): e_2<m0_2>
}
