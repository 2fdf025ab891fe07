package app.heartbeat

import Ai.e_2
import Ci.o_2
import Ci.t_2
import Ci.u_2
import ci.m0_2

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
