package app.ads

import app.view.ComparatorFactory
import java.util.TreeSet

internal object SortedSetFactory : () -> TreeSet<CacheSpan> {
    /**
     * Each call returns a new empty set ordered by ComparatorFactory(3).
     */
    override fun invoke() = TreeSet<CacheSpan>(ComparatorFactory(3))
}
