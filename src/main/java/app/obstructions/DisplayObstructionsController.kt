/*
 * Pushes display obstruction info to the engine as JSON whenever it changes while the activity is
 * at least started, and also answers direct queries for the current value through the binding.
 * Both paths cast the injected DisplayObstructions to DisplayObstructionsImpl and serialize with
 * the same function, so pushed and pulled JSON share one format.
 */
package app.obstructions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.json.JsonParser
import app.serialization.serializeObstructions
import com.ixtenix.engine.obstructions.DisplayObstructionsBinding
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messaging.EngineMessenger
import obstructions.DisplayObstructions
import obstructions.DisplayObstructionsImpl

class DisplayObstructionsController(
    val displayObstructions: DisplayObstructions,
    val jsonParser: JsonParser,

    val engineMessenger: EngineMessenger,

    val activity: FragmentActivity,
    activityScope: CoroutineScope,
    val backgroundDispatcher: CoroutineDispatcher,
) : DisplayObstructionsBinding {

    init {
        // Collection runs inside repeatOnLifecycle(STARTED) and moves to backgroundDispatcher, so
        // collecting does not run on the activity scope's own dispatcher.
        activityScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarted when it
            // returns, so no messages are sent while the activity is stopped.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                withContext(backgroundDispatcher) {
                    (displayObstructions as DisplayObstructionsImpl).displayObstructionsFlow
                        .collect { info ->
                            val json = serializeObstructions(activity, jsonParser, info)
                            engineMessenger.send("NativeInterface", "_OnDisplayObstructionsInfoChange", json)
                        }
                }
            }
        }
    }

    override fun getDisplayObstructionsInfo(): String {
        // Each call records a breadcrumb under TAG.
        FelisErrorReporting.reportBreadcrumb(
            breadcrumbCategory = TAG,
            breadcrumbName = "getDisplayObstructionsInfo"
        )

        // Reads the flow's current value synchronously instead of waiting for an emission. An
        // instance that is not DisplayObstructionsImpl throws ClassCastException at this cast.
        val displayObstructionsInfo = (displayObstructions as DisplayObstructionsImpl).displayObstructionsFlow.value
        return serializeObstructions(activity, jsonParser, displayObstructionsInfo)
    }

    private companion object {
        const val TAG: String = "DisplayObstructionsBinding"
    }
}
