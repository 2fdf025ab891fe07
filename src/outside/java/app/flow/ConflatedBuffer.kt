package app.flow

import Fh.c_2
import Gh.I0_2
import Gh.getBufferAt
import Gh.v0_2

/** Shared flow of Int values whose [value] is the newest buffered one. */
internal class ConflatedBuffer(
    capacity: Int,
    maxCapacity: Int,
    overflow: c_2,
) : v0_2<Int>(capacity, maxCapacity, overflow), I0_2<Int> {
    override val value: Int
        get() = synchronized(this) {
            // h!! throws if h is still null when value is read.
            val h = h!!
            (h.getBufferAt(i + (n() + k - i).toInt() - 1L) as Number).toInt()
        }

    /** Emit the newest value in the buffer increased by [delta]. */
    fun bump(delta: Int) {
        // The lock is held across both the read and a(...), so a concurrent bump cannot read
        // between them.
        synchronized(this) {
            val h = h!!
            val lastIndex = n() + k - i
            a((h.getBufferAt(i + lastIndex.toInt() - 1L) as Number).toInt() + delta)
        }
    }
}
