package app.state

/**
 * Whether the app is in use.
 */
sealed interface AppState

object AppStateActive : AppState
