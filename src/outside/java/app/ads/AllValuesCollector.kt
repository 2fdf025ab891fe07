/*
 * Gathers the constants of FinishState and seven event enums into one flat list. The order is
 * group by group as listed, and declaration order within each group.
 */
package app.ads

internal object AllValuesCollector : () -> List<Any> {

    override fun invoke(): List<Any> {
        val arrays: Array<out Array<out Any>> = arrayOf(
            FinishState.entries.toTypedArray(),
            ShowEvent.entries.toTypedArray(),
            ClickEvent.entries.toTypedArray(),
            MediaEvent.entries.toTypedArray(),
            NavigationEvent.entries.toTypedArray(),
            ErrorEvent.entries.toTypedArray(),
            RewardEvent.entries.toTypedArray(),
            MiscEvent.entries.toTypedArray()
        )
        // Sizing the list to the summed length up front means that appending never has to grow it.
        val totalSize = arrays.sumOf { it.size }
        val result = ArrayList<Any>(totalSize)
        for (array in arrays) {
            result.addAll(array)
        }
        return result
    }
}
