package app.largescreen

import android.app.Activity
import app.common.ActivityRegistryEntry
import java.util.concurrent.ConcurrentHashMap

/**
 * The fold state trackers of the live activities, one per activity.
 */
object FoldStateTrackers {
    val registry = Registry()

    class Registry {
        val entries = ConcurrentHashMap<Activity, ActivityRegistryEntry>()
    }
}
