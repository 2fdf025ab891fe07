package app.navigation

import androidx.lifecycle.withStarted

/**
 * If the lifecycle reaches DESTROYED before STARTED, withStarted throws instead of running action.
 */
suspend fun NavigationManager.runWhenStarted(action: () -> Unit) {

    val lifecycle = activity.lifecycle

    // Runs at once when already STARTED, otherwise suspends until the lifecycle reaches STARTED
    lifecycle.withStarted {
        action()
    }
}
