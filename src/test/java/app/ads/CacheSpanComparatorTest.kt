package app.ads

import com.google.android.exoplayer2.upstream.cache.CacheSpan
import java.util.TreeSet
import org.junit.Assert.assertEquals
import org.junit.Test

class CacheSpanComparatorTest {
    @Test
    fun leastRecentlyTouchedSpanIsEvictedFirst() {
        val spans = TreeSet<CacheSpan>(Comparator(CacheSpanComparator))
        spans += CacheSpan("image-b", 0, 10, 300L, null)
        spans += CacheSpan("image-a", 0, 10, 100L, null)
        spans += CacheSpan("image-c", 0, 10, 200L, null)
        // Same touch time: the key decides, so no span is dropped as a duplicate.
        spans += CacheSpan("image-0", 0, 10, 300L, null)
        assertEquals(listOf("image-a", "image-c", "image-0", "image-b"), spans.map { it.key })
    }
}
