package app.obstructions

import androidx.fragment.app.FragmentActivity
import app.displayobstructions.DisplayObstructions
import app.displayobstructions.DisplayObstructionsImpl
import app.engine.EngineMessenger
import app.json.JsonParser
import app.lifecycle.repeatOnStartedLifecycle
import app.serialization.serializeObstructions
import app.view.MultiCollector
import com.ixtenix.engine.obstructions.DisplayObstructionsBinding
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DisplayObstructionsController(
    val displayObstructions: DisplayObstructions,
    val jsonParser: JsonParser,

    val engineMessenger: EngineMessenger,

    val activity: FragmentActivity,
    activityScope: CoroutineScope,
    val backgroundDispatcher: CoroutineDispatcher,
) : DisplayObstructionsBinding {

    init {
        // Collection runs inside repeatOnStartedLifecycle and moves to backgroundDispatcher, so
        // collecting does not run on the activity scope's own dispatcher.
        activityScope.launch {
            activity.repeatOnStartedLifecycle {
                withContext(backgroundDispatcher) {
                    (displayObstructions as DisplayObstructionsImpl).displayObstructionsFlow
                        .collect(MultiCollector(this@DisplayObstructionsController, 9))
                }
            }
        }
    }

    /**
     * Both this method and the init block cast to DisplayObstructionsImpl, so any other
     * DisplayObstructions implementation throws ClassCastException.
     */
    override fun getDisplayObstructionsInfo(): String {
        FelisErrorReporting.reportBreadcrumb(
            breadcrumbCategory = TAG,
            breadcrumbName = "getDisplayObstructionsInfo"
        )

        // Reads the flow's current value synchronously instead of waiting for a new emission.
        val displayObstructionsInfo = (displayObstructions as DisplayObstructionsImpl).displayObstructionsFlow.value
        return serializeObstructions(activity, jsonParser, displayObstructionsInfo)
    }

    private companion object {
        const val TAG: String = "DisplayObstructionsBinding"
    }
}
