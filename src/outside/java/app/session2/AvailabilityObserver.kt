/*
 * Keeps a flag recording whether an ad can be built for the configured session id. The flag is
 * computed once at construction, and recomputed each time the observed MrecAdapter value is an
 * AdContext.
 */
package app.session2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.ads.adapter2.AdAdapterWrapper
import app.ads.mrec.AdContext
import app.ads.mrec.MrecAdapter
import app.config.ConfigSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AvailabilityObserver(
    private val activity: FragmentActivity?,
    private val config: ConfigSource,
    private val listener: AdAdapterWrapper?,
    private val factory: AdFactory,
    private val scope: CoroutineScope
) : Observer<MrecAdapter> {

    private var available = false

    init {
        scope.launch {
            // Only this initial check calls refreshPreferredAdapter; rechecks from onChanged
            // update the flag without calling it.
            available = isAvailable(activity)
            listener?.refreshPreferredAdapter()
        }
    }

    // Available only when a non-blank id is configured and the factory can build an ad for it
    private suspend fun isAvailable(activity: FragmentActivity?): Boolean {
        val id = config.load()?.sessionId
        // A null or blank id short-circuits, so factory.create is never called for it.
        return !id.isNullOrBlank() && factory.create(activity, id) != null
    }

    override fun onChanged(value: MrecAdapter) {
        when (value) {
            is AdContext -> scope.launch { available = isAvailable(activity) }
            else -> Unit
        }
    }
}
