/*
 * Reads the current session state through the lazy provider's stateProvider; a null or
 * non-ConfigHolder value makes the cast throw.
 */
package app.ads

internal class PlaybackStateLookup(private val lazyComponent: Lazy<AdSessionProvider?>) : () -> AdSessionState {
    override fun invoke(): AdSessionState {
        return (lazyComponent.value as ConfigHolder).stateProvider().get().sessionState
    }
}
