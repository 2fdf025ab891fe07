package ads.adapter2

import android.app.Activity
import ads.state.AdObserverState
import info.AdLoadOptions

/**
 * A network's adapter as the inventory drives it: it loads and shows for the activity it is
 * given, keeps its bid price and floor, and says what its load request and its ad carry.
 */
interface AdAdapter {
    fun loadAd(activity: Activity)

    fun destroy()

    fun createRequest(): AdLoadOptions

    fun getParameters(): Map<*, *>

    fun isDisabled(): Boolean

    fun getReadyStates(): List<AdObserverState>

    fun getMetadata(): Map<String, Any?>

    fun setBidPrice(bidPrice: Double?)

    fun getBidPrice(): Double?

    fun getEcpmFloor(): Double?

    fun attachActivity(activity: Activity)

    fun getExtras(): Map<String, Any?>
}
