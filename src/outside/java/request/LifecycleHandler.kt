/*
 * Uses one lifecycle observer class for several detach jobs, chosen by kind, with owner and target
 * cast to different types for each kind. start, collectState and unregister treat owner as a
 * Lifecycle: they add this observer, wait for the started state, or remove the observer. On
 * destroy, kinds 0 to 3 and the else branch detach target from owner by cancelling a job, removing
 * a listener or dropping an activity. Kind 4 does nothing on destroy. Instead, on resume it posts
 * a delayed main-thread task and removes itself.
 */
package request

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import emojiinit.AsyncHandlers
import emojiinit.MrecAdapter
import events.ActivityRegistry
import events.EventRegistrar
import kotlinx.coroutines.Job
import lifecycles.awaitStarted
import listeners.ExtraListener
import listeners.ItemListener
import registry.ListenerRegistry
import registry.RegistryListener

/**
 * kind selects the branch taken in onDestroy and onResume. A wrong owner or target for that kind
 * fails with ClassCastException only when the event arrives.
 */
class LifecycleHandler(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val target: Any?) :
    ConsentSnapshot, DefaultLifecycleObserver {

    /**
     * Builds a kind 4 handler with the lifecycle as owner. It acts once on resume and does nothing
     * on destroy.
     */
    constructor(
        initializer: EmojiCompatInitializer,
        lifecycle: Lifecycle
    ) : this(4, lifecycle, initializer) {
    }

    override fun checkActive() {}

    override suspend fun collectState() {
        awaitStarted(owner as Lifecycle)
    }

    override fun unregister() {
        (owner as Lifecycle).removeObserver(this)
    }

    override fun onCreate(event: LifecycleOwner) {
    }

    override fun onDestroy(event: LifecycleOwner) {
        // Each branch undoes one registration, so the casts must match what the creator passed for
        // that kind.
        when (kind) {
            0 -> {
                (target as Job).cancel()
            }
            1 -> {
                EventRegistrar.unregister((owner as ListenerRegistry).registryListeners, target as RegistryListener)
            }
            2 -> {
                // Kind 2 removes the listener from the nested registry's item listeners, not from
                // the top-level registry.
                val nested = (owner as ListenerRegistry).nested
                val listener = target as ItemListener
                EventRegistrar.unregister(
                    nested.itemListeners,
                    listener
                )
            }
            3 -> {
                EventRegistrar.unregister(
                    (owner as ListenerRegistry).extraListeners,
                    target as ExtraListener
                )
            }
            // Kind 4 does its own cleanup in onResume.
            4 -> {}
            else -> {
                (owner as ActivityRegistry).activities.remove(target as ComponentActivity)
            }
        }
    }

    override fun onPause(event: LifecycleOwner) {
    }

    override fun onResume(event: LifecycleOwner) {
        when (kind) {
            0 -> {
            }
            // On API 28 and above the handler comes from AsyncHandlers, and below that a plain
            // Handler is used. Both use the main looper, and the task runs after 500 ms. Removing
            // the observer right after posting means a second resume posts nothing.
            4 -> {
                (if (Build.VERSION.SDK_INT >= 28) AsyncHandlers.create(
                    Looper.getMainLooper()
                ) else Handler(
                    Looper.getMainLooper()
                )).postDelayed(MrecAdapter(0), 500L)

                (owner as Lifecycle).removeObserver(this)
            }

            else -> {
            }
        }
    }

    override fun onStart(event: LifecycleOwner) {
    }

    override fun onStop(event: LifecycleOwner) {
    }

    /**
     * addObserver brings a new observer up to the lifecycle's current state, so adding a kind 4
     * handler to an already resumed lifecycle triggers onResume at once.
     */
    override fun start() {
        (owner as Lifecycle).addObserver(this)
    }

}
