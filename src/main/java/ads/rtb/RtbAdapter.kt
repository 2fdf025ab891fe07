package ads.rtb

import ads.bid.BidData
import android.content.Context
import com.ixtenix.felis.R
import errors.AdError2
import navidad.ads.AppServices
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.UUID

/**
 * An S2S bidder: it asks the RTB server (the serverBaseUrl setting) for a bid on one slot and sends
 * its extras, keyed by its network name, with the request.
 */
abstract class RtbAdapter(
    appServices: AppServices,
    adNetworkName: String,
    isPublishingEnabled: Boolean,
    val extras: Map<String, Any?>?,
) {
    abstract val networkName: String

    abstract fun buildExtras(): MutableMap<String, Any?>

    /**
     * Runs on the caller's thread. The first bid of the answer gives the markup; a failed request or
     * an answer without a bid sets the bid's adResult instead.
     */
    fun loadRtbBid(context: Context, adType: String, width: Int, height: Int, adapterId: String): BidData {
        val impression = JSONObject().put("id", adapterId).put("tagid", adType)
            .put("banner", JSONObject().put("w", width).put("h", height))
        val body = JSONObject().put("id", UUID.randomUUID().toString()).put("imp", JSONArray().put(impression))
            .put("ext", JSONObject(buildExtras()))
        val httpRequest = Request.Builder().url(context.getString(R.string.serverBaseUrl) + "rtb")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        val bid = BidData()
        try {
            OkHttpClient().newCall(httpRequest).execute().use { response ->
                val first = if (response.isSuccessful) {
                    JSONObject(response.body!!.string()).optJSONArray("seatbid")?.optJSONObject(0)
                        ?.optJSONArray("bid")?.optJSONObject(0)
                } else null
                if (first == null) {
                    bid.adResult = AdError2(7, "RTB returned no bid")
                } else {
                    bid.adMarkup = first.optString("adm")
                }
            }
        } catch (e: IOException) {
            bid.adResult = AdError2(9, e.message)
        } catch (e: JSONException) {
            bid.adResult = AdError2(9, e.message)
        }
        return bid
    }
}
