/*
 * Forwards lifecycle callbacks to one owner object, with kind deciding both which callback acts
 * and what type the owner is cast to. On start, kind 1 calls resumeWith on the owner with a
 * successful Unit result. On resume, kind 2 tells the billing manager. On pause, any kind outside
 * 0..3 notifies the backup service. On destroy, kind 0 clears a permission callback and kind 3
 * detaches the holder's observer from its activity.
 */
package app.navigation

import android.app.backup.BackupManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.purchase.BillingManager
import observers.ActivityObserverHolder
import app.permissions.PermissionNavigationHandler
import ads.network.setup.SdkContextLoader
import java.lang.ref.WeakReference

class LifecycleObserver(
    val owner: Any,
    val kind: Int,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (this.owner as Dh.o_2<Unit>).resumeWith(Result.success(Unit))
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            2 -> {
                (this.owner as BillingManager).onAppResume()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        when (kind) {
            0, 1, 2, 3 -> Unit

            else -> {
                // Any kind outside 0..3, negative values included, lands here, so the owner must
                // then be an SdkContextLoader.
                val activity = (this.owner as SdkContextLoader).context
                val backupManager = BackupManager(activity)
                backupManager.dataChanged()
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                (this.owner as PermissionNavigationHandler).callback = null
            }

            3 -> {
                // The observer is removed through the weak reference before it is cleared; if the
                // activity is already gone, only the reference is cleared.
                val holder = this.owner as ActivityObserverHolder
                val activityRef = holder.activityRef as WeakReference<*>
                val activity = activityRef.get() as FragmentActivity?
                activity?.lifecycle?.removeObserver(holder.observer as LifecycleObserver)
                activityRef.clear()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}

}
