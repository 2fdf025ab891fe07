/*
 * Attach-state listener whose kind picks what happens when a view attaches to or detaches from a
 * window. On attach, kinds 2 to 4 notify a state callback, start an animator set, or register a
 * config tracker's component callbacks. On detach, branches release a view's resource, cancel a
 * job or the animator, unregister the tracker, or remove a global layout listener. Several detach
 * branches also remove this listener from the view.
 */
package app.view

import android.animation.AnimatorSet
import android.view.View
import app.callbacks.ViewStateCallback
import app.config.ConfigTracker
import app.popup.LayoutObserver
import app.popup.PreDrawObserver
import app.sequence.SequenceUtils
import kotlinx.coroutines.Job

class ViewAttachListener(
    val target: Any,
    val kind: Int,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0, 1 -> Unit
            2 -> (target as ViewStateCallback).onStateChanged()
            3 -> (target as AnimatorSet).start()
            4 -> {
                val context = view.context
                val tracker = target as ConfigTracker
                // The registered flag pairs with kind 4's detach branch, so callbacks are
                // registered and unregistered at most once per attach cycle.
                if (!tracker.registered) {
                    context.applicationContext.registerComponentCallbacks(tracker.callbacks)
                    tracker.registered = true
                }
            }
            else -> Unit
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                val pictureView = target as AttachedView
                var keep = false
                // Walks the sequence generated from the view's parent. Any View in it whose tag
                // 2131362562 is true keeps the resource.
                for (parent in SequenceUtils.generate(
                    androidx.core.view.e0_2.b,
                    pictureView.parent,
                )) {
                    val ancestor = parent as? View ?: continue
                    val holds = ancestor.getTag(2131362562) as? Boolean ?: false
                    if (holds) {
                        keep = true
                        break
                    }
                }
                // Without such an ancestor, the releasable is released and cleared, and a layout
                // is requested.
                if (!keep) {
                    pictureView.releasable?.release()
                    pictureView.releasable = null
                    pictureView.requestLayout()
                }
            }
            1 -> {
                // The listener removes itself before cancelling the job, so it acts once for this
                // view.
                view.removeOnAttachStateChangeListener(this)
                (target as Job).cancel()
            }
            2 -> (target as ViewStateCallback).onStateChanged()
            3 -> (target as AnimatorSet).cancel()
            4 -> {
                val context = view.context
                val tracker = target as ConfigTracker
                if (tracker.registered) {
                    context.applicationContext.unregisterComponentCallbacks(tracker.callbacks)
                    tracker.registered = false
                }
            }
            5 -> {
                val layoutObserver = target as LayoutObserver
                val observer = layoutObserver.viewTreeObserver
                if (observer != null) {
                    // A dead stored observer is replaced by the view's current one, because calls
                    // on a dead ViewTreeObserver throw IllegalStateException.
                    if (!observer.isAlive) {
                        layoutObserver.viewTreeObserver = view.viewTreeObserver
                    }
                    layoutObserver.viewTreeObserver!!.removeGlobalOnLayoutListener(layoutObserver.listener)
                }
                // Removing itself after detaching the layout listener makes this cleanup run once.
                view.removeOnAttachStateChangeListener(this)
            }
            else -> {
                val preDrawObserver = target as PreDrawObserver
                val observer = preDrawObserver.viewTreeObserver
                if (observer != null) {
                    if (!observer.isAlive) {
                        preDrawObserver.viewTreeObserver = view.viewTreeObserver
                    }
                    preDrawObserver.viewTreeObserver!!.removeGlobalOnLayoutListener(preDrawObserver.listener)
                }
                view.removeOnAttachStateChangeListener(this)
            }
        }
    }

    private fun handleAttach(view: View) {
    }

    private fun handleDetach(view: View) {
    }

    private fun handleLayoutChange(view: View) {
    }

    private fun handleAction(view: View) {
    }
}
