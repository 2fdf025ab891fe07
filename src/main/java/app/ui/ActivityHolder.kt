package app.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import java.lang.ref.WeakReference

/** Holds the attached activity weakly, with the observer registered on its lifecycle. */
class ActivityHolder(activity: FragmentActivity?) {
    val reference = WeakReference(activity)
    val observer = object : DefaultLifecycleObserver {}

    init {
        activity?.lifecycle?.addObserver(observer)
    }
}
