package app.loading

import app.promotion.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow

class LoadingStateImpl : LoadingState {
    /**
     * What holds the hide back; null while nothing does.
     */
    val pending = MutableStateFlow<Any?>(null)
}
