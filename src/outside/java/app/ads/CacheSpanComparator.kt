package app.ads

import com.google.android.exoplayer2.upstream.cache.CacheSpan

object CacheSpanComparator : (CacheSpan, CacheSpan) -> Int {
    /**
     * Wraps compare so it can be passed as a (CacheSpan, CacheSpan) -> Int.
     */
    override fun invoke(span1: CacheSpan, span2: CacheSpan): Int = compare(span1, span2)
}
