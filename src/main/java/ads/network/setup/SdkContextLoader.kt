/*
 * Loaded as a service-loader item, it keeps the given context and watches the application
 * lifecycle. On every pause, it tells Android's BackupManager that app data has changed, so the
 * system can schedule a backup.
 */
package ads.network.setup

import android.app.backup.BackupManager
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import di.CoreComponent
import serviceloader.ServiceLoaderItem

class SdkContextLoader : ServiceLoaderItem {
    lateinit var context: Context

    private val initCallback = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) = BackupManager(context).dataChanged()
    }

    override fun load(arg: Context) {
        // The context is assigned before the observer is added, so onPause never reads the
        // lateinit field before it is set.
        context = arg

        CoreComponent.get().applicationState().lifecycle.addObserver(initCallback)
    }
}
