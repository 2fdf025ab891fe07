package analytics

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the tracked events and the engine's BigQuery events until they are sent. Events tracked
 * in parental mode are marked as such.
 */
class AnalyticsImpl(val analyticsScope: CoroutineScope) : Analytics {
    val events = CopyOnWriteArrayList<BaseEvent>()
    val bqEvents = CopyOnWriteArrayList<ByteArray>()

    @Volatile
    var isParental = false
        private set

    override fun track(event: BaseEvent) {
        Log.d("Analytics", "${event.category}/${event.action} label=${event.label} parental=$isParental")
        events.add(event)
    }

    override fun setParental(isParental: Boolean) {
        this.isParental = isParental
    }

    suspend fun storeBqEvent(data: ByteArray) {
        bqEvents.add(data)
    }
}
