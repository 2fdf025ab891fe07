package ads.network.setup

import android.content.Context
import app.dispatch.Dispatchers
import app.navigation.LifecycleObserver
import app.state.AppStateRegistry
import app.loader.ServiceLoaderItem

class SdkContextLoader : ServiceLoaderItem<Context> {
    lateinit var context: Context

    private val initCallback = LifecycleObserver(this, 4)

    override fun load(arg: Context) {
        // Set before the observer is registered, so anything reached through this loader finds
        // context already initialized.
        context = arg

        (Dispatchers.getComponent() as AppStateRegistry).getAppState().register(initCallback)
    }
}
