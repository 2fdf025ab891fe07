/*
 * Builds a new SessionState from the ConfigHolder's current preload and useTwoPlayers values on
 * every call.
 */
package app.ads

internal class SessionConfigProvider(private val sessionStore: ConfigHolder) : () -> SessionState {

    override fun invoke(): SessionState {
        return SessionState(
            preload = sessionStore.preload,
            useTwoPlayers = sessionStore.useTwoPlayers
        )
    }
}
