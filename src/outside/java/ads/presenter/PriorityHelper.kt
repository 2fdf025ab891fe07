/*
 * Keeps one process-wide highest priority, starting at the NORMAL mode priority plus a 5 dp
 * offset. It is raised from the priorities reported by adapters that are AdResponseUnit instances.
 */
package ads.presenter

import android.app.Activity
import ads.adapter2.AdAdapter
import ads.unit.AdResponseUnit
import app.ads.model2.AdModeEnum
import io.bidmachine.c0_2
import app.media.dp

object PriorityHelper {

    val DEFAULT_OFFSET: Int = 5.dp

    var highestPriority: Int = AdModeEnum.NORMAL.priority + DEFAULT_OFFSET
        private set

    // Raises the highest priority past the value reported by the adapters, if it is larger
    fun updatePriority(activity: Activity?, adAdapters: List<AdAdapter>) {
        // A null activity leaves the value unchanged, since priority info needs one.
        if (activity == null) return

        val priorities = adAdapters
            .mapNotNull { it as? AdResponseUnit }
            .mapNotNull { it.getPriorityInfo(activity).priority }

        // Only the last non-null priority is compared. If no adapter reports one, nothing changes.
        val lastPriority = priorities.lastOrNull() ?: return
        if (lastPriority > highestPriority) {
            highestPriority = c0_2.K(DEFAULT_OFFSET) + lastPriority
        }
    }
}
