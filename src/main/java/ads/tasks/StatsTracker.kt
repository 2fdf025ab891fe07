package ads.tasks

import ads.adapter2.BaseAdProvider

/**
 * The adapter's load statistics for the inventory: whether a test filter put it in test mode, and
 * each load reported, with what the callback dispatcher knew of that load.
 */
class StatsTracker(adapter: BaseAdProvider) {
    var testMode = false
    val loads = mutableListOf<List<Any?>>()

    fun reportLoad(loaded: Boolean, info: Any?, timing: Any?, source: Any?, extras: Any?) {
        loads += listOf(loaded, info, timing, source, extras)
    }
}
