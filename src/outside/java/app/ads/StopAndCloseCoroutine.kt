/*
 * Shuts down a video on close. It ends the measurement session as stopped and discards pending
 * event work, then tells the player to close with the given source. After that it sends the
 * closeLinear and close tracking events in turn.
 */
package app.ads

internal suspend fun VideoRenderable.stopAndClose(source: CloseSource) {
    omidSession?.finish(PlaybackState.STOPPED)

    val connection = omidAdEvents
    // Cancels the job and clears queued events before the reference is dropped.
    if (connection != null) {
        connection.job?.cancel()
        connection.job = null
        connection.events.clear()
    }
    omidAdEvents = null

    val player = this.player as DefaultVideoPlayer
    player.actions.dispatch(CloseAction(source))
    VastTracker.track(
        eventType = VastTrackingType.CloseLinearEvent,
        vastProperties = vastProperties.find { it.event == "closeLinear" },
        context = context,
        connectionManager = omManager,
        skipOffset = skipOffset
    )
    VastTracker.track(
        eventType = VastTrackingType.CloseEvent,
        vastProperties = vastProperties.find { it.event == "close" },
        context = context,
        connectionManager = omManager,
        skipOffset = skipOffset
    )
    onScreenClicked?.disableClick(ScreenCommand.ENABLE_ORIENTATION_CHANGE)
}
