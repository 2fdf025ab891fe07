/*
 * Starts playback and reporting for a video: queues a play command, then reports start with
 * duration and volume, creativeView and impression. It then runs a tracker session, attaches it
 * and signals the start.
 */
package app.ads

import kotlinx.coroutines.launch

/**
 * Reports the start, creativeView and impression events and launches the tracker session.
 */
internal suspend fun VideoRenderable.startTracking() {
    eventListener?.reset()
    val store = playerLoader()
    store.commands.offer(PlayCommand)

    // Dividing by 1000 turns a total of 15000 into 15.0.
    val duration = store.totalDuration() / 1_000.0f
    // Volume falls back to 1.0 when there is no media player.
    val volume = store.mediaPlayer?.volume ?: 1.0f
    val parameters = mapOf(
        "duration" to duration,
        "volume" to volume,
    )
    EventDispatcher.sink(
        StartEvent,
        createTrackingEvent("start", parameters),
        context,
        omManager(),
        partnerIdentity(),
    )

    EventDispatcher.sink(
        CreativeViewEvent,
        trackingEvents().find { it.name == "creativeView" },
        context,
        omManager(),
        partnerIdentity(),
    )

    EventDispatcher.sink(
        ImpressionEvent,
        trackingEvents().find { it.name == "impression" },
        context,
        omManager(),
        partnerIdentity(),
    )

    val eventItems = buildEventList()
    val session = TrackerSession(CallbackHolder(this), eventItems, callbacks())
    // Launch the session's job only if it is not already running
    val job = session.job
    // A null or inactive job gets a new launch, so an active loop is not started a second time.
    if (job == null || !job.isActive) {
        session.job = session.scope.launch { session.runLoop() }
    }

    attachSession(session)
    onStarted()
}
