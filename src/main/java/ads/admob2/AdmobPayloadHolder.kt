/*
 * Holds the context, services, ids, ad unit, payload and request for one bid attempt, and turns
 * the bid and query info calls into suspending calls. requestS2SBid asks a new GoogleS2SAdapter
 * for a bid and maps it to an AdResult. The companion builds the query info and the custom
 * targeting string that callers put into the bid parameters. InterstitialAdapter calls
 * generateQueryInfo first, then buildQueryString, then requestS2SBid.
 */
package ads.admob2

import android.content.Context
import android.os.Bundle
import app.admob.QueryInfoContinuationCallback
import ad.request.AdRequest2
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.query.QueryInfo
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.adapters.s2s.S2SGoogleAdParameters
import errors.AdError2
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import navidad.ads.AppServices

class AdmobPayloadHolder(
    val context: Context,
    val appServices: AppServices,
    private val adAdapterId: String,
    private val adNetworkId: String,
    val adUnit: AdUnits,
    val payload: RtbAdapterPayload?,
    val adSource: AdRequest2?
) {

    suspend fun requestS2SBid(parameters: S2SGoogleAdParameters): AdResult {
        return suspendCancellableCoroutine { continuation ->
            val googleS2SAdapter = GoogleS2SAdapter(appServices, adNetworkId, parameters.isEnabled == true, parameters)
            // loadRtbBid returns its bid directly, so the continuation is resumed before this
            // block ends and the caller is not left waiting on a callback.
            val bid = googleS2SAdapter.loadRtbBid(context, adUnit.name, 320, 50, adAdapterId)
            val adResult = bid.adResult
            // An ad result wins: when both it and markup are set, the markup is ignored and the
            // outcome is AdFailure.
            if (adResult != null) {
                continuation.resume(AdFailure(adResult))
                return@suspendCancellableCoroutine
            }
            val adMarkup = bid.adMarkup
            if (adMarkup != null) {
                continuation.resume(BidSuccess(adMarkup))
                return@suspendCancellableCoroutine
            }
            // Reached only when the bid has neither an ad result nor an ad markup.
            continuation.resume(AdFailure(AdError2(7, "S2S returned no fill")))
        }
    }

    companion object {
        suspend fun generateQueryInfo(context: Context, format: AdFormat): QueryInfoResult {
            return suspendCancellableCoroutine { continuation ->
                val extras = Bundle().apply { putString("query_info_type", "requester_type_8") }
                val adRequest = AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                // The coroutine stays suspended until QueryInfoContinuationCallback resumes the
                // continuation, and the value it resumes with becomes the returned
                // QueryInfoResult.
                QueryInfo.generate(context, format, adRequest, QueryInfoContinuationCallback(continuation as CancellableContinuation<Any?>, 1))
            }
        }

        /**
         * Example: {a=[1, 2], b=[3]} gives "a=1,2&b=3". Keys and values are not escaped, pairs
         * follow the map's iteration order, and a null or empty map gives null.
         */
        fun buildQueryString(map: HashMap<String, List<String>>?): String? {
            return map
                ?.entries
                ?.map { it.key + "=" + it.value.joinToString(",") }
                ?.joinToString("&")
                ?.takeIf { it.isNotEmpty() }
        }
    }
}
