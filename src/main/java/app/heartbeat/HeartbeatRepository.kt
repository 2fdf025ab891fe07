package app.heartbeat

import android.content.SharedPreferences
import app.environment.ContextProvider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A pure repository class for interacting with SharedPreferences and CoroutineDispatchers.
 */
public class HeartbeatRepository(
    val storageDispatcher: CoroutineDispatcher,
    val sharedPreferences: ContextProvider<SharedPreferences>
) {
    companion object {
        /**
         * Last session ID a heartbeat was sent for. It is compared with the current ID before each
         * send.
         */
        const val LAST_SESSION_KEY = "HeartbeatRepository.lastSessionId"
    }
}
