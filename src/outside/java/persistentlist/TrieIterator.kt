package persistentlist

import util.extractBits

internal class TrieIterator(
    root: Array<Any?>,
    index: Int,
    size: Int,
    private var depth: Int,
) : AbstractTrieIterator(index, size) {
    /**
     * One array per trie level. path[depth - 1] is the leaf holding the element at index.
     */
    private var path = arrayOfNulls<Any?>(depth)
    private var atEnd = index == size

    init {
        // Fills levels 1 and below for the first element to return. At the end, it fills them for
        // the last element, so previous() can read it without refilling.
        path[0] = root

        // When starting at the end, the path is filled for the last element.
        fillPath(index - if (atEnd) 1 else 0, 1)
    }

    private fun currentElement(): Any? {
        // The low 5 bits select the slot in a 32-wide leaf.
        return (path[depth - 1] as Array<Any?>)[index and 0x1f]
    }

    private fun fillPath(index: Int, level: Int) {
        var shift = (depth - level) * 5

        for (j in level ..< depth) {
            path[j] = (path[j - 1] as Array<Any?>)[extractBits(index, shift)]
            shift -= 5
        }
    }

    private fun alignPath(mask: Int){
        var i = 0
        // Counts the trailing 5-bit groups equal to mask, meaning how many levels the step
        // crossed. 0 after next() means a new leaf started, and 31 after previous() means the
        // previous leaf was entered.
        while (extractBits(index, i) == mask) i += 5

        // The index stayed in the same leaf, so the path is still valid.
        if (i <= 0) return

        val deltaLevel = depth - 1 - i / 5
        fillPath(index, deltaLevel + 1)
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()

        val result = currentElement()
        index++

        if (index == size) {
            atEnd = true
            return result
        } // end of this tree, trivial case

        alignPath(0) // fill the path in case we have to recompute it

        return result
    }

    override fun previous(): Any? {
        if (!hasPrevious()) throw NoSuchElementException()

        index--

        if (atEnd) {
            atEnd = false
            return currentElement()
        }

        alignPath(31) // fill the path in case we have to recompute it

        return currentElement()
    }
}
