package app.ads

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds an ad's state (Idle, AdExpired, Destroyed, ...); each state is entered by [dispatch] and
 * read by whoever collects [state].
 */
class AdManager {

    /** A state of the ad: singletons such as Idle or Destroyed, or a state with data such as AdExpired. */
    abstract class State

    private val current = MutableStateFlow<State>(Idle)

    val state: StateFlow<State> get() = current

    suspend fun dispatch(state: State) {
        current.emit(state)
    }
}

/** The state that asks the ad's collectors to look again (AdManager.notifyManager). */
internal data object NotifySignal : AdManager.State()
