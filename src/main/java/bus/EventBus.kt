package bus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Hands app-wide events to whoever collects [events]. Events dispatched with no collector are
 * dropped once the buffer is full.
 */
class EventBus {
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 64)
    val events: SharedFlow<Any> = _events

    fun dispatch(event: Any) {
        _events.tryEmit(event)
    }
}
