/*
 * Orders observer entries for sorting. Expired entries go after all others, and entries with equal
 * visibility fall back to the AdUnitState ordering. Otherwise the entry on the preferred
 * visibility side is placed first if it is displayed or ending, and last if not.
 */
package ads.presenter

import ads.observer.AdObserverEntry
import ads.observer.AdObserverState
import ads.state.AdUnitState

class PriorityComparator(private val preferVisible: Boolean) : AdUnitState() {

    override fun compare(first: AdObserverEntry, second: AdObserverEntry): Int {
        // Expired entries sort after entries in any other state
        if (first.state != second.state && first.state == AdObserverState.EXPIRED) return 1
        if (first.state != second.state && second.state == AdObserverState.EXPIRED) return -1

        val sameVisibility = first.adUnit.isVisible == second.adUnit.isVisible
        if (sameVisibility) return super.compare(first, second)

        // Example with preferVisible true and a visible first entry: DISPLAYED returns -1, so it
        // sorts first, and any other state returns 1.
        return when {
            preferVisible && first.adUnit.isVisible ->
                priorityOf(first.state, preferVisibleWins = true)

            preferVisible && second.adUnit.isVisible ->
                priorityOf(second.state, preferVisibleWins = false)

            !preferVisible && !first.adUnit.isVisible ->
                priorityOf(first.state, preferVisibleWins = true)

            !preferVisible && !second.adUnit.isVisible ->
                priorityOf(second.state, preferVisibleWins = false)

            else -> super.compare(first, second)
        }
    }

    /**
     * The sign is from the first entry's point of view. True means the checked state belongs to
     * first, so displayed or ending gives -1. False means it belongs to second, so the signs flip.
     */
    private fun priorityOf(state: AdObserverState, preferVisibleWins: Boolean): Int {
        val displayed = state == AdObserverState.DISPLAYED || state == AdObserverState.ENDING
        return if (preferVisibleWins) {
            if (displayed) -1 else 1
        } else {
            if (displayed) 1 else -1
        }
    }
}
