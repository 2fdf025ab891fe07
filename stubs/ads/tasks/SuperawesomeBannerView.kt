// Stand-in for SuperAwesome SDK internals that the AdMob custom event names under this package (the ad events, the
// SDK's start-up state and its banner view); no registry serves the SDK. Ad services are not rebuilt: a banner load
// fails with no fill through its listener, and it never holds an ad to play.
package ads.tasks

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import java.util.concurrent.Executor
import tv.superawesome.lib.samodelspace.saad.SAAd
import tv.superawesome.sdk.publisher.SAInterface

/** What happened to a placement's ad, as the SDK tells its listeners. */
enum class AdEvent { LOADED, NO_FILL, LOAD_FAIL, IMPRESSION, START_FAIL, CLICK, CLOSE }

/** The SDK's process-wide state: whether it is set up, and its configuration once started. */
object SdkState {
    var configured = false
    lateinit var configHolder: SdkConfigHolder
}

class SdkConfigHolder(val config: SdkConfig)

/** The SDK's network settings: where its requests run and their timeout in milliseconds. */
class SdkConfig(val executor: Executor, val timeout: Int)

/** A banner placement's view. */
class SuperawesomeBannerView(context: Context) : FrameLayout(context) {
    private var listener: SAInterface? = null
    private var placementId = 0

    /** The loaded ad: none. */
    val ad: SAAd? = null

    fun setListener(listener: SAInterface) {
        this.listener = listener
    }

    fun load(placementId: Int) {
        this.placementId = placementId
        listener?.onEvent(placementId, AdEvent.NO_FILL)
    }

    /** Plays the loaded ad: there is none to play. */
    fun loadAd(activity: Activity) {
        listener?.onEvent(placementId, AdEvent.START_FAIL)
    }
}
