/*
 * Gathers focusable views and finds user-set next focus in a view tree. Below API 26,
 * collectFocusables walks the tree itself, ordering each group's children by position in rows
 * before recursing, with rects and a map borrowed from the shared FocusOrderState. The next-focus
 * searches climb from a start view toward root, searching each ancestor's subtree while skipping
 * the branch already searched.
 */
package app.view

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import java.util.ArrayList

internal object FocusSearch2 {
	@JvmStatic
	fun collectFocusables(v: View, outViews: ArrayList<View>, requireTouchable: Boolean) {
		// A view qualifies only if visible, focusable, enabled, non-empty in both dimensions and,
		// when touchability is required, focusable in touch mode.
		val canTake = v.visibility == View.VISIBLE && v.isFocusable && v.isEnabled &&
				v.width > 0 && v.height > 0 &&
				(!requireTouchable || v.isFocusableInTouchMode)
		if (v is ViewGroup) {
			val group = v
			val beforeSize = outViews.size
			val focusBeforeDescendants = group.descendantFocusability == ViewGroup.FOCUS_BEFORE_DESCENDANTS
			if (canTake && focusBeforeDescendants) outViews.add(v)
			if (group.descendantFocusability != ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
				val childCount = group.childCount
				val children = Array<View>(childCount) { group.getChildAt(it) }
				val isLayoutRtl = group.layoutDirection == View.LAYOUT_DIRECTION_RTL
				if (childCount >= 2) {
					// the shared pool must hold one rect per child
					val rectPool = FocusOrderState.rectPool
					repeat(childCount - rectPool.size) { rectPool.add(Rect()) }
					val rectByView = FocusOrderState.rectByView
					for (child in children) {
						// The pool was just grown to at least childCount entries, so indexes 0 to
						// childCount - 1 exist.
						val rect = rectPool[FocusOrderState.rectIndex++]
						child.getDrawingRect(rect)
						group.offsetDescendantRectToMyCoords(child, rect)
						rectByView[child] = rect
					}
					children.sortWith(FocusOrderState.topBottomComparator)
					var rowBottom = rectByView[children[0]]!!.bottom
					FocusOrderState.rtlMultiplier = if (isLayoutRtl) -1 else 1
					// sort each row of overlapping children on its own
					var rowStart = 0
					for (i in 0 until childCount) {
						val rect = rectByView[children[i]]!!
						// A child whose top is at or below the row's lowest bottom opens a new
						// row; spans 0-10, 5-20 and 20-30 give rows [0-10, 5-20] and [20-30].
						if (rect.top >= rowBottom) {
							if (i - rowStart > 1) children.sortWith(FocusOrderState.rowComparator, rowStart, i)
							rowBottom = rect.bottom
							rowStart = i
						} else {
							rowBottom = Math.max(rowBottom, rect.bottom)
						}
					}
					if (childCount - rowStart > 1) children.sortWith(FocusOrderState.rowComparator, rowStart, childCount)
					// Reset before the recursive calls below so each nested group starts at pool
					// entry 0; otherwise the growth above would not cover a child's children.
					FocusOrderState.rectIndex = 0
					rectByView.clear()
				}
				for (child in children) {
					collectFocusables(child, outViews, requireTouchable)
				}
			}
			// Otherwise the group follows its descendants and is added only when none of them was;
			// with blocked descendants nothing was added, so a qualifying group is listed.
			if (canTake && !focusBeforeDescendants && beforeSize == outViews.size) outViews.add(v)
		} else if (canTake) {
			outViews.add(v)
		}
	}

	@JvmStatic
	fun addFocusableViews(view: View, outViews: ArrayList<View>, direction: Int) {
		if (Build.VERSION.SDK_INT < 26) {
			collectFocusables(view, outViews, view.isInTouchMode)
		} else {
			// Mode 1 is FOCUSABLES_TOUCH_MODE and 0 is FOCUSABLES_ALL.
			view.addFocusables(outViews, direction, if (view.isInTouchMode) 1 else 0)
		}
	}

	@JvmStatic
	fun findUserSetNextFocus(focused: View, root: View, direction: Int): View? {
		// Backward search needs the focused view to have an id, forward search needs
		// nextFocusForwardId, and any other direction returns null.
		if (direction == View.FOCUS_BACKWARD) {
			if (focused.id != View.NO_ID) {
				val predicate = TwoViewPredicate(4, root, focused)
				var current = focused
				var skip: View? = null
				while (true) {
					val found = findViewByPredicate(current, predicate, skip)
					// Stops at root even without a match, and yields null once the climb leaves
					// the View hierarchy.
					if (found != null || current === root) return found
					val parent = current.parent
					if (parent !is View) break
					skip = current
					current = parent
				}
			}
		} else if (direction == View.FOCUS_FORWARD) {
			val nextFocusForwardId = focused.nextFocusForwardId
			if (nextFocusForwardId != View.NO_ID) {
				val predicate = ViewIdPredicate(nextFocusForwardId, 2)
				var current = focused
				var skip: View? = null
				while (true) {
					val found = findViewByPredicate(current, predicate, skip)
					if (found != null || current === root) return found
					val parent = current.parent
					if (parent !is View) break
					skip = current
					current = parent
				}
			}
		}
		return null
	}

	@JvmStatic
	fun findViewInsideOutShouldExist(root: View, start: View, id: Int): View? {
		val predicate = ViewIdPredicate(id, 2)
		var current = start
		var skip: View? = null
		while (true) {
			val found = findViewByPredicate(current, predicate, skip)
			if (found != null || current === root) return found
			val parent = current.parent
			if (parent !is View) break
			skip = current
			current = parent
		}
		return null
	}

	@JvmStatic
	fun findViewByPredicate(root: View, predicate: (View) -> Boolean, skip: View?): View? {
		// Pre-order depth-first: the first match in child order wins, and skip is compared by
		// identity so its subtree is not searched again.
		if (predicate(root)) return root
		if (root is ViewGroup) {
			val group = root
			val childCount = group.childCount
			for (i in 0 until childCount) {
				val child = group.getChildAt(i)
				if (child !== skip) {
					val found = findViewByPredicate(child, predicate, skip)
					if (found != null) return found
				}
			}
		}
		return null
	}
}
