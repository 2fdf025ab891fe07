/*
 * Builds callback parameters for an adapter from its RTB bid result and its last ad response.
 * fromAdapter sets only revenuePartner, creativeId, campaignId and creativeType, so every other
 * field keeps its null default.
 */
package ads.adapter2

import ads.bid.BidParams
import ads.rtb.RtbAdapter

data class AdAdapterCallbackDispatcherParams(
    val revenuePartner: String? = null,
    val kvtT: Double? = null,
    val creativeId: String? = null,
    val campaignId: String? = null,
    val score: Double? = null,
    val adjustedScoreFactor: Double? = null,
    val revenue: String? = null,
    val revenuePrecision: String? = null,
    val creativeType: String? = null
) {
    companion object {
        @JvmStatic
        fun fromAdapter(adAdapter: AdAdapter): AdAdapterCallbackDispatcherParams {
            // Extract bid parameters
            val bidParams = (adAdapter as? RtbAdapter)?.getBidResult()?.let { BidParams(it) }

            // Each value is null when the adapter is not an RtbAdapter, has no bid result, or
            // lacks the key; a non-null value that is not a String makes the cast throw.
            val revenuePartner = bidParams?.get("revenuePartner") as String?
            val creativeId = bidParams?.get("creativeId") as String?
            val campaignId = bidParams?.get("campaignId") as String?

            // Extract response parameters
            val adResponse = (adAdapter as BaseAdProvider).lastResponse
            // The cast above throws for any AdAdapter that is not a BaseAdProvider. Only the first
            // bid of the response's first entry is read, and any null link leaves creativeType
            // null.
            val bidVO = adResponse?.getFirstEntry()?.seatBid?.bid?.firstOrNull()
            val prebid = bidVO?.ext?.prebid
            val creativeType = prebid?.type?.name

            return AdAdapterCallbackDispatcherParams(
                revenuePartner = revenuePartner,
                creativeId = creativeId,
                campaignId = campaignId,
                creativeType = creativeType,
            )
        }
    }
}
