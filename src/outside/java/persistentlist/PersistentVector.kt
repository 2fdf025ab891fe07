/*
 * Keeps the list in one flat array, and its modifying calls build new arrays instead of writing
 * into elements, so earlier lists stay unchanged. Adding to a vector that already holds 32
 * elements yields a VectorTrie, where a full array sits beside a fresh 32-slot tail. Bulk adds
 * that go past 32 are handed to a builder. Removals that leave nothing return EMPTY.
 */
package persistentlist

import io.bidmachine.IndexChecks

internal class PersistentVector(
    @JvmField val elements: Array<Any?>,
) : AbstractPersistentList(), ImmutableList {

    override val size: Int get() = elements.size

    override fun get(index: Int): Any? {
        IndexChecks.checkElementIndex(index, size)

        return elements[index]
    }

    override fun indexOf(element: Any?): Int = elements.indexOf(element)

    override fun lastIndexOf(element: Any?): Int = elements.lastIndexOf(element)

    override fun listIterator(index: Int): ListIterator<Any?> {
        IndexChecks.checkPositionIndex(index, elements.size)

        return PersistentVectorIterator(elements, index, elements.size)
    }

    override fun removeAt(index: Int): PersistentList {
        val oldElements = elements
        IndexChecks.checkElementIndex(index, oldElements.size)

        // Removing the only element returns the shared EMPTY instance.
        if (oldElements.size == 1) {
            return EMPTY
        }

        // Example: removing index 1 from [a,b,c,d]. The copy keeps [a,b,c], then c and d are
        // copied to positions 1 and 2, giving [a,c,d].
        val newElements = oldElements.copyOf(oldElements.size - 1)

        // Shift all elements after the one being removed to the left.
        oldElements.copyInto(newElements, index, index + 1, oldElements.size)

        return PersistentVector(newElements)
    }

    /**
     * This is a single-pass compaction. The copy is made only at the first match, and
     * firstDifferentIndex then acts as the write cursor for kept elements.
     */
    override fun removeAll(predicate: (Any?) -> Boolean) : PersistentList {
        val oldElements = elements

        // If the cursor is still at size after the loop, nothing matched and this same instance is
        // returned.
        var firstDifferentIndex = oldElements.size
        var hasRemovedElementToLeft = false
        var newElements = oldElements

        for (oldIndex in oldElements.indices) {
            val element = oldElements[oldIndex]

            if (predicate(element)) {
                if (!hasRemovedElementToLeft) {
                    hasRemovedElementToLeft = true

                    newElements = oldElements.copyOf(oldElements.size)
                    firstDifferentIndex = oldIndex
                }
            } else if (hasRemovedElementToLeft) {
                newElements[firstDifferentIndex] = element
                firstDifferentIndex++
            }
        }

        // Example: removing even numbers from [1,2,3,4]. The match at index 1 sets the cursor to
        // 1, and 3 is then written there. The result is [1,3]. If every element matches, the
        // cursor stays at 0.
        return if (firstDifferentIndex == oldElements.size) {
            this
        } else if (firstDifferentIndex == 0) {
            EMPTY
        } else {
            PersistentVector(newElements.copyOfRange(0, firstDifferentIndex))
        }
    }

    override fun set(index: Int, element: Any?): PersistentList {
        val oldElements = elements
        IndexChecks.checkElementIndex(index, oldElements.size)

        val newElements = oldElements.copyOf(oldElements.size)
        newElements[index] = element

        return PersistentVector(newElements)
    }

    override fun add(index: Int, element: Any?): PersistentList {
        val oldElements = elements
        IndexChecks.checkPositionIndex(index, oldElements.size)

        // Inserting at the end goes through add(element), which handles the overflow into a trie.
        if (index == oldElements.size) {
            return add(element)
        }

        // Example: inserting x at index 1 into [a,b,c]. First a is copied, then b and c go to
        // positions 2 and 3, and x fills slot 1, giving [a,x,b,c].
        if (oldElements.size < 32) {
            val newElements = arrayOfNulls<Any?>(oldElements.size + 1)

            oldElements.copyInto(newElements, 0, 0, index) // Up until insertion index
            oldElements.copyInto(newElements, index + 1, index, oldElements.size) // From insertion index to the end

            newElements[index] = element

            return PersistentVector(newElements)

        } else {

            // First, we make a copy of the elements array with the same size.
            val newElements1 = oldElements.copyOf(oldElements.size)
            // Then we shift all elements after the position we want to add to the right.
            oldElements.copyInto(newElements1, index + 1, index, oldElements.size - 1)
            // Finally, we add the new element in the newly freed position.
            newElements1[index] = element

            // The last element no longer fits and starts a new tail.
            val newElements2 = arrayOfNulls<Any?>(32)
            newElements2[0] = oldElements[31]

            // For a full 32-element vector, the result has 33 elements: 32 in the shifted array
            // and one in the tail.
            return VectorTrie(newElements1, newElements2, oldElements.size + 1, 0)
        }
    }

    override fun addAll(collection: Collection<Any?>): PersistentList {
        val oldElements = elements

        // Example: 30 elements plus 2 stay flat, while 30 plus 3 go through the builder.
        if (oldElements.size + collection.size <= 32) {
            var index = oldElements.size
            // copyOf pads the array with nulls, and the loop then fills those slots starting at
            // the old size.
            val newElements = oldElements.copyOf(oldElements.size + collection.size)

            for (it in collection) {
                newElements[index] = it
                index++
            }

            return PersistentVector(newElements)
        }

        return builder().apply { addAll(collection) }.build()
    }

    override fun builder(): PersistentList.Builder {
        return PersistentVectorBuilder(this, null, elements, 0)
    }

    override fun add(element: Any?): PersistentList {
        val oldElements = elements

        // Example: at size 31 the result is a flat 32-element vector, but at size 32 it becomes a
        // trie of size 33.
        if (oldElements.size < 32) {
            val newElements = oldElements.copyOf(oldElements.size + 1)
            newElements[oldElements.size] = element
            return PersistentVector(newElements)
        }

        // The buffer is full: it becomes the root and the element starts a new tail.
        val newPath = arrayOfNulls<Any?>(32)
        newPath[0] = element

        return VectorTrie(oldElements, newPath, oldElements.size + 1, 0)
    }

    companion object {
        /**
         * This is the shared zero-length instance returned by removals that empty the list.
         */
        val EMPTY = PersistentVector(emptyArray())
    }
}
