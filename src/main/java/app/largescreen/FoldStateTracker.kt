package app.largescreen

import android.app.Activity
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import largescreen.FoldState

/**
 * Publishes the fold state of one activity's window. Built before the activity is attached, so
 * the window is only read once [observe] runs.
 */
class FoldStateTracker(private val activity: Activity) {
    // A window without fold features counts as FOLDED, so that is also the state before the
    // first layout arrives.
    val _foldState = MutableStateFlow(FoldState.FOLDED)
    val foldState: StateFlow<FoldState> = _foldState.asStateFlow()

    /**
     * Follows the window layout for as long as scope lives.
     */
    fun observe(scope: CoroutineScope) {
        scope.launch {
            WindowInfoTracker.getOrCreate(activity).windowLayoutInfo(activity).collect { info ->
                // Any folding feature means OPENED and none means FOLDED. The state is written
                // only when it changes.
                val feature = info.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
                if (feature != null) {
                    if (foldState.value != FoldState.OPENED) {
                        _foldState.update { FoldState.OPENED }
                    }
                } else if (foldState.value != FoldState.FOLDED) {
                    _foldState.update { FoldState.FOLDED }
                }
            }
        }
    }
}
