/*
 * Resumes a suspended coroutine the first time the activity is resumed after a pause, then
 * unregisters itself; the paused flag is a shared BooleanRef.
 */
package app.web

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class BrowserReturnObserver(
    private val paused: Ref.BooleanRef,
    private val activity: FragmentActivity,
    private val continuation: CancellableContinuation<Unit>,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {
        // An observer added to an already resumed activity gets onResume at once, and with no
        // pause yet that call is ignored. Removing the observer first keeps a later onResume from
        // resuming the continuation twice, which would throw.
        if (paused.element) {
            activity.lifecycle.removeObserver(this)
            continuation.resume(Unit)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        paused.element = true
    }

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}
}
