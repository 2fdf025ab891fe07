/*
 * Acts as a one-shot attach-state callback in two modes chosen by the constructor. In mode 0, it
 * cancels a CompositionRunner when its view detaches. In mode 1, it registers an activity with a
 * SidecarAdapter once a view attaches and a window token exists. Each mode removes itself from the
 * view before acting, so one registration fires at most once.
 */
package app.view

import android.app.Activity
import android.view.View
import app.runtime.CompositionRunner
import app.window.SidecarAdapter
import java.lang.ref.WeakReference

class AttachStateListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        when (this.kind) {
            0 -> {}
            else -> {
                view.removeOnAttachStateChangeListener(this)
                // The activity is held weakly, so it may already be gone; registration is skipped
                // when it or its window token is null.
                val activity = (this.reference as WeakReference<*>).get() as Activity?
                val token = SidecarAdapter.windowTokenOf(activity)
                if (activity != null && token != null) {
                    (this.subject as SidecarAdapter).register(token, activity)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (this.kind) {
            0 -> {
                (this.subject as View).removeOnAttachStateChangeListener(this)
                (this.reference as CompositionRunner).cancel()
            }
            else -> {}
        }
    }

    private fun handleAttach(view: View) {}

    val kind: Int
    val reference: Any?
    val subject: Any?

    constructor(view: View, owner: CompositionRunner) {
        kind = 0
        subject = view
        reference = owner
    }

    constructor(sidecar: SidecarAdapter, activity: Activity?) {
        kind = 1
        subject = sidecar
        reference = WeakReference(activity)
    }
}
