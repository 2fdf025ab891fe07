/*
 * Requests server-to-server bids through RtbAdapter, adding the serialized S2S parameters to the
 * extras under the "adx_s2s" key.
 */
package ads.admob2

import ads.rtb.RtbAdapter
import app.json.JsonServiceLocator
import com.squareup.moshi.internal.Util
import com.ixtenix.inventory.navidad.adapters.s2s.S2SGoogleAdParameters
import navidad.ads.AppServices

class GoogleS2SAdapter(appServices: AppServices, adNetworkName: String, isPublishingEnabled: Boolean, private val params: S2SGoogleAdParameters? = null) :
    RtbAdapter(appServices, adNetworkName, isPublishingEnabled, mutableMapOf()) {

    override val networkName = "adx_s2s"

    // Serializes the S2S parameters and merges them into the extras under the network name
    override fun buildExtras() = extras
        .orEmpty()
        .toMutableMap()
        .run {
            val moshi = JsonServiceLocator.get().moshi
            val converter = moshi.adapter<S2SGoogleAdParameters>(S2SGoogleAdParameters::class.java, Util.NO_ANNOTATIONS, null).toJsonValue(params)
            // Moshi's toJsonValue yields a Map for a serialized object, and any non-map value is
            // replaced by an empty map.
            val paramsMap = (converter as? Map<*, *>).orEmpty().toMutableMap()
            // Map plus replaces an existing "adx_s2s" entry instead of merging into it, and
            // returns a new map.
            this + mapOf(networkName to paramsMap)
        }
        .toMutableMap()
}
