package session

import app.adapter.LoadState

/**
 * Receives the state an adapter's SDK initialisation ends in.
 */
fun interface AdSession2 {
    operator fun invoke(state: LoadState)
}
