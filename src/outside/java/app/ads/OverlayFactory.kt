package app.ads

/**
 * Builds an [AdSessionHolder] for a host and its video player
 */
internal val overlayFactory: (OverlayHost, VideoPlayer, PendingTimeoutTask) -> AdSessionHolder =
    { host, vp, _ -> AdSessionHolder(host, vp) }
