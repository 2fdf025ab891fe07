/*
 * Collects RTB bids for one provider. It first maps each network name to its bid provider,
 * dropping adapters that are not RtbBidProvider or that a filter blocks. It then walks the
 * provider's RtbAdAdapter bidders: a bid already in selectorContext under the bidder key is
 * reused, and otherwise the matching provider is asked for bids and the entry for that network id
 * is taken.
 */
package ad.request

import android.app.Activity
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter
import com.ixtenix.inventory.navidad.adapters.rtb.RtbBidProvider
import ads.adapter2.AdAdapter
import ads.provider.AdProvider

class RtbBidderSelector {
    suspend fun selectBidders(
        activity: Activity,
        provider: AdProvider,
        adAdapters: List<AdAdapter>,
        selectorContext: LinkedHashMap<String, Any>,
    ): Map<String, Any>? {
        // Adapters blocked by one of their filters take no part in bidding
        val selectionAdapters =
            adAdapters.mapNotNull { adapter ->
                var bidProvider = adapter as? RtbBidProvider
                // Every adapter gets the provider's ad unit before its filters are checked,
                // including adapters that are dropped later.
                adapter.adUnit = provider.adUnit
                val filters = adapter.filters
                val blockingFilter = if (filters != null) adapter.findBlockingFilter(filters) else null
                blockingFilter?.describe()
                if (blockingFilter != null) {
                    bidProvider = null
                }

                bidProvider?.let {
                    adapter.adNetworkName to it
                }
            }.toMap()

        // This cast throws ClassCastException if the provider's adapter is not an RtbAdAdapter.
        val adInstance = provider.adAdapter as RtbAdAdapter

        val bidders =
            adInstance.getBidders()
                ?: return null

        // Bidders without a bid are dropped; when none has one, the result is null rather than an
        // empty map.
        return bidders.mapNotNull {
            val existingBid = selectorContext[it.key]
            if (existingBid != null) {
                existingBid.toString().take(30)
                it.key.toString()
                it.key to existingBid
            } else {
                val rtbBidderPayload = it.value
                // The lookup uses the payload's network id against the adNetworkName keys built
                // above.
                val bidProvider = selectionAdapters[rtbBidderPayload.networkId]

                val bid =
                    if (bidProvider != null) {
                        it.key.toString()
                        bidProvider.requestBids(activity)?.get(rtbBidderPayload.networkId)
                    } else {
                        null
                    }

                if (bid != null) {
                    bid.toString().take(30)
                    it.key.toString()
                    it.key to bid
                } else {
                    null
                }
            }
        }.toMap().takeIf { it.isNotEmpty() }
    }
}
