package app.view

import android.view.View
import app.flow.FlowOps
import app.runtime.CompositionRunner
import app.runtime.StatePredicate

// Waits on the owner's state flow, then clears the view's tag if it still points at the owner.
suspend fun ViewTagResetCoroutine(view: View, owner: CompositionRunner) {
    try {
        FlowOps.awaitFirst(owner.stateFlow, StatePredicate(2, null))
    } finally {
        // This runs even on cancellation. The tag is cleared only if the view still belongs to
        // this owner, so a newer owner's tag survives.
        if (ViewCompositionContext.get(view) === owner) {
            view.setTag(R.id.view_tag_dispatch_fraction, null)
        }
    }
}
