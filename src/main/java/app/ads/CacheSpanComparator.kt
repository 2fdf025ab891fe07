package app.ads

import com.google.android.exoplayer2.upstream.cache.CacheSpan

object CacheSpanComparator : (CacheSpan, CacheSpan) -> Int {
    /**
     * Wraps compare so it can be passed as a (CacheSpan, CacheSpan) -> Int.
     */
    override fun invoke(span1: CacheSpan, span2: CacheSpan): Int = compare(span1, span2)
}

// Least recently touched first; spans touched at the same time keep their key and position order.
private fun compare(span1: CacheSpan, span2: CacheSpan): Int =
    span1.lastTouchTimestamp.compareTo(span2.lastTouchTimestamp).takeIf { it != 0 } ?: span1.compareTo(span2)
