/*
 * Suspending helper that sends the notify signal to the ad manager.
 */
package app.ads

internal suspend fun AdManager.notifyManager() {
    dispatch(NotifySignal)
}
