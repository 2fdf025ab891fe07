package rtb

import android.app.Activity
import app.ads.model2.CreativeApi
import info.AdLoadOptions

/**
 * What a header-bidding adapter gives the inventory's auction: its request set-up, the signals a
 * bid request carries, and what it reports about a bid.
 */
interface AdapterInterface {
    fun configure(activity: Activity)

    suspend fun getSignals(activity: Activity): Map<String, Any?>

    fun buildRequestInfo(): AdLoadOptions

    fun getExtraInfo(): CreativeApi?

    fun getBidInfo(): Map<String, Any?>

    fun getCustomParams(): Map<String, Any?>
}
