/*
 * Sends a heartbeat through HeartbeatRequest when the current session id is newer than the last
 * one saved, then saves the id the job started with. scheduleHeartbeat does nothing until started
 * is true, and it launches a new coroutine only while no job is recorded. timerJob and startTime
 * hold that job and its session id, and they are guarded by synchronizing on this instance. On
 * each lifecycle stop, a job left from an older session is cancelled and scheduling runs again.
 */
package app.heartbeat

import app.environment.ContextProvider
import app.session.Session
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import uid.UidRetriever
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class HeartbeatManager(
    private val session: Session,
    private val uidRetriever: UidRetriever,
    internal val request: HeartbeatRequest,
    internal val repository: HeartbeatRepository,
    private val scope: ContextProvider<CoroutineScope>
): DefaultLifecycleObserver {

    var started: Boolean = false
    private var timerJob: Job? = null
    private var startTime: Long? = null

    override fun onStop(owner: LifecycleOwner) {
        synchronized(this) {
            startTime?.let {
                // A job still running for the current session is kept, so the scheduleHeartbeat
                // call below sees timerJob set and launches nothing.
                if (it != session.currentSessionId()) {
                    timerJob?.let {
                        it.cancel()
                        timerJob = null
                    }
                }
            }
        }
        scheduleHeartbeat()
    }

    /**
     * Starts the heartbeat job for the current session unless one is already running.
     */
    fun scheduleHeartbeat() {
        if (!started) return
        synchronized(this) {
            if (timerJob == null) {
                val jobSessionId = session.currentSessionId()
                startTime = jobSessionId
                timerJob = scope.get().launch {
                    if (shouldTrigger()) {
                        request.send()
                        if (isActive) {
                            // Saves the session this job was started for, since the session may
                            // have changed since startTime was taken.
                            withContext(repository.storageDispatcher) {
                                SaveSessionIdAction(repository, jobSessionId).invoke()
                            }
                        }
                    }
                    // A cancelled job skips this, so it cannot clear fields that onStop already
                    // reset and that a newer job may now hold.
                    if (isActive) {
                        synchronized(this@HeartbeatManager) {
                            timerJob = null
                            startTime = null
                        }
                    }
                }
            }   
        }
    }

    private suspend fun shouldTrigger(): Boolean {
        val lastSession: Long? = withContext(repository.storageDispatcher) {
            repository.sharedPreferences.get().getLong(HeartbeatRepository.LAST_SESSION_KEY, 0)
        }
        // getLong defaults to 0, so lastSession is never null. A stored 5 with a current 7 sends;
        // a stored 7 with a current 7 does not.
        return !(lastSession != null && lastSession >= session.currentSessionId())
    }
}
