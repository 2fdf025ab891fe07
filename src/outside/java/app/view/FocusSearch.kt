/*
 * Picks the view that should take focus next from a list of focusables. For arrow directions,
 * findBestCandidate scans every candidate, maps it into root coordinates, and keeps whichever
 * FocusGeometry prefers over the best found so far. Forward and backward instead sort the list
 * with the shared sorter and step through it with wrap-around. The reference rect comes from the
 * focused view, then a supplied rect, then an edge of the root's scrolled area. The Rect fields
 * are reused, so each call overwrites the previous call's values.
 */
package app.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.focus.FocusDirections
import app.focus.FocusGeometry
import app.focus.FocusMove
import app.graphics.RectConversions
import java.util.ArrayList
import java.util.Collections

// Finds the next view to focus; directions are View.FOCUS_* values.
class FocusSearch {
    companion object {
        @JvmField
        val holder: FocusSearchHolder = FocusSearchHolder()

        // Sets outRect to an empty rect at the bottom-right corner of the group's scrolled area.
        @JvmStatic
        fun setScrollEdgeRect(group: ViewGroup, outRect: Rect) {
            // Example: scrollY 100 and height 500 place the rect at bottom 600.
            val bottom = group.scrollY + group.height
            val right = group.scrollX + group.width
            outRect[right, bottom, right] = bottom
        }
    }

    val focusables = ArrayList<View>()
    val focusRect: Rect
    val boundsRect: Rect
    val candidateRect: Rect
    val sorter: FocusableSorter

    constructor() {
        focusRect = Rect()
        boundsRect = Rect()
        candidateRect = Rect()
        sorter =
            FocusableSorter(DispatchListener(this, 0))
    }

    fun findNextFocus(
        direction: Int,
        previouslyFocusedRect: Rect?,
        focused: View?,
        root: ViewGroup,
        focusables: ArrayList<View>
    ): View? {
        // Builds the reference rect in root coordinates before any search.
        if (focused != null) {
            focused.getFocusedRect(focusRect)
            root.offsetDescendantRectToMyCoords(focused, focusRect)
        } else if (previouslyFocusedRect != null) {
            focusRect.set(previouslyFocusedRect)
        } else {
            // With nothing to start from, backward (1) starts at the bottom-right in left-to-right
            // layouts and the top-left in right-to-left ones, and forward (2) does the reverse.
            // Left and up start at the bottom-right, and right and down at the top-left.
            when (direction) {
                1 -> {
                    if (root.layoutDirection == 1) {
                        val scrollY = root.scrollY
                        val scrollX = root.scrollX
                        focusRect.set(scrollX, scrollY, scrollX, scrollY)
                    } else {
                        setScrollEdgeRect(root, focusRect)
                    }
                }
                2 -> {
                    if (root.layoutDirection == 1) {
                        setScrollEdgeRect(root, focusRect)
                    } else {
                        val scrollY = root.scrollY
                        val scrollX = root.scrollX
                        focusRect.set(scrollX, scrollY, scrollX, scrollY)
                    }
                }
                17, 33 -> {
                    setScrollEdgeRect(root, focusRect)
                }
                66, 130 -> {
                    val scrollY = root.scrollY
                    val scrollX = root.scrollX
                    focusRect.set(scrollX, scrollY, scrollX, scrollY)
                }
            }
        }
        var result: View?
        if (direction != 1 && direction != 2) {
            // Only the six View.FOCUS_* codes are accepted; anything else throws before searching.
            if (direction != 17 && direction != 33 && direction != 66 && direction != 130) {
                throw IllegalArgumentException("Unknown direction: $direction")
            }
            result = findBestCandidate(direction, focusRect, focused, root, focusables)
        } else {
            try {
                sorter.prepare(root, focusables)
                Collections.sort(focusables, sorter)
            } finally {
                sorter.rectByView.clear()
                sorter.rowByView.clear()
                sorter.rowHeads.clear()
                sorter.rectPool.clear()
            }
            val size = focusables.size
            result = null
            // With fewer than two focusables the result stays null.
            if (size >= 2) {
                when (direction) {
                    1 -> {
                        result = if (focused != null) {
                            val index = focusables.indexOf(focused)
                            // Backward wraps: if focused is first or absent, the last view is
                            // chosen; for example, size 3 and index 0 gives index 2.
                            if (index > 0) focusables[index - 1] else focusables[size - 1]
                        } else {
                            focusables[size - 1]
                        }
                    }
                    2 -> {
                        result = if (focused != null) {
                            val lastIndex = focusables.lastIndexOf(focused)
                            // Forward uses the last occurrence and wraps to index 0 past the end
                            // or when focused is not in the list.
                            if (lastIndex >= 0) {
                                val next = lastIndex + 1
                                if (next < size) focusables[next] else focusables[0]
                            } else {
                                focusables[0]
                            }
                        } else {
                            focusables[0]
                        }
                    }
                    17, 33, 66, 130 -> {
                        result = findBestCandidate(direction, focusRect, focused, root, focusables)
                    }
                }
                if (result == null) {
                    result = focusables[size - 1]
                }
            }
        }
        return result
    }

    fun findBestCandidate(
        direction: Int,
        rect: Rect,
        focused: View?,
        root: ViewGroup,
        candidates: ArrayList<View>
    ): View? {
        // bounds tracks the best rect so far; it starts as the reference rect shifted past itself,
        // e.g. a left search from (10,10,30,20) starts at (31,10,51,20).
        val bounds = boundsRect
        bounds.set(rect)
        // Start just outside the reference rect, on the side opposite the search direction.
        when (direction) {
            17 -> bounds.offset(rect.width() + 1, 0)
            33 -> bounds.offset(0, rect.height() + 1)
            66 -> bounds.offset(-rect.width() - 1, 0)
            130 -> bounds.offset(0, -rect.height() - 1)
        }
        var closest: View? = null
        val count = candidates.size
        var i = 0
        while (i < count) {
            val v = candidates[i]
            // The focused view and the root itself are never candidates.
            if (v != focused && v != root) {
                val candRect = candidateRect
                v.getFocusedRect(candRect)
                root.offsetDescendantRectToMyCoords(v, candRect)
                val to = RectConversions.toBoxRect(candRect)
                val bound = RectConversions.toBoxRect(bounds)
                val refandCandidateRect = RectConversions.toBoxRect(
                    rect
                )
                val dir = FocusDirections.fromViewDirection(direction)
                // Each candidate is judged against the current best bounds rather than the
                // original rect, so the loop keeps one best match; an unmapped direction falls
                // back to FocusMove.Default.
                if (FocusGeometry.isBetterCandidate(to, bound, refandCandidateRect, dir ?: FocusMove.Default)) {
                    bounds.set(candRect)
                    closest = v
                }
            }
            i++
        }
        return closest
    }
}
