// Stand-in for the SuperAwesome SDK's start-up, which the AdMob custom event names under this package; no registry
// serves the SDK. It completes at once: it sets up the SDK's configuration, whose requests run on the caller's thread.
package startup

import ads.tasks.SdkConfig
import ads.tasks.SdkConfigHolder
import ads.tasks.SdkState
import android.content.Context

object SdkInitializer {
    fun initialize(context: Context) {
        SdkState.configHolder = SdkConfigHolder(SdkConfig(Runnable::run, 15_000))
    }
}
