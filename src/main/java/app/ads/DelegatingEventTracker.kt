package app.ads

/**
 * Event tracker that forwards every call to [eventTracker].
 *
 * @property eventTracker The tracker the calls are forwarded to
 */
internal class DelegatingEventTracker(
    private val eventTracker: Placement,
) : Placement by eventTracker
