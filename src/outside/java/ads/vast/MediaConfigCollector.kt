package ads.vast

import kotlinx.coroutines.CoroutineScope
import video.renderer.VideoEvent

// Coroutine body that publishes the event on the collector's video event flow.
fun emitVideoEvent(collector: MediaConfigCollector, event: VideoEvent): suspend CoroutineScope.() -> Unit = {
    collector.videoEvents.emit(event)
}
