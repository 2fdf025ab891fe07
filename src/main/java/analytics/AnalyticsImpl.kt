package analytics

import android.util.Log
import app.tracker.AnalyticsApi
import app.tracker.AnalyticsDao
import com.google.gson.Gson
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent
import events.AnalyticsEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import javax.inject.Provider

/**
 * Stores the tracked events and the engine's BigQuery events in the analytics database, then
 * sends what is stored; events stay stored until the server has taken them. Events tracked in
 * parental mode are marked as such.
 */
class AnalyticsImpl(
    val analyticsScope: CoroutineScope,
    private val dao: Provider<AnalyticsDao>,
    private val api: Provider<AnalyticsApi>,
    private val ioDispatcher: CoroutineDispatcher,
    private val gson: Gson
) : Analytics {
    private val sendMutex = Mutex()

    @Volatile
    var isParental = false
        private set

    override fun track(event: BaseEvent) {
        Log.d("Analytics", "${event.category}/${event.action} label=${event.label} parental=$isParental")
        val params = (event as? AnalyticsEvent)?.params?.let { gson.toJson(it) }
        val stored = O7AnalyticsEvent(
            groupId = event.category, eventId = event.action, label = event.label, value = event.value,
            parental = isParental, data = params?.toByteArray()
        )
        analyticsScope.launch { store(stored) }
    }

    override fun setParental(isParental: Boolean) {
        this.isParental = isParental
    }

    suspend fun storeBqEvent(data: ByteArray) {
        store(O7AnalyticsEvent(groupId = null, eventId = null, parental = isParental, data = data))
    }

    private suspend fun store(event: O7AnalyticsEvent) {
        withContext(ioDispatcher) { dao.get().insert(event) }
        sendStoredEvents()
    }

    /** Sends the stored events; a failed send leaves them stored for the next try. */
    suspend fun sendStoredEvents(): Boolean = sendMutex.withLock {
        withContext(ioDispatcher) {
            val events = dao.get().getEvents(BATCH_SIZE)
            if (events.isEmpty()) return@withContext true
            val body = gson.toJson(events).toRequestBody("application/json".toMediaType())
            val sent = try {
                api.get().sendEvents(body).isSuccessful
            } catch (e: IOException) {
                Log.d("Analytics", "send failed, ${events.size} events stay stored: $e")
                false
            }
            if (sent) dao.get().delete(events)
            sent
        }
    }

    companion object {
        private const val BATCH_SIZE = 100
    }
}
