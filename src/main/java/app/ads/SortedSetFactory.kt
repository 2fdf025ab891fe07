package app.ads

import com.google.android.exoplayer2.upstream.cache.CacheSpan
import java.util.TreeSet

internal object SortedSetFactory : () -> TreeSet<CacheSpan> {
    /**
     * Each call returns a new empty set ordered by CacheSpanComparator (least recently touched first).
     */
    override fun invoke() = TreeSet<CacheSpan>(Comparator(CacheSpanComparator))
}
